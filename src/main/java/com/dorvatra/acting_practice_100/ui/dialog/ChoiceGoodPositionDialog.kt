/*
 * Bottom dialog that lists five positions as rows the user can toggle, keeps a select-all checkbox
 * in sync, and on confirm passes the chosen positions to onChoicePosition as a comma-separated
 * string of their numbers. The local list built in initView is the shared state: item clicks, the
 * select-all box and the confirm button all read or flip its isChoice flags. isChoiceAll mirrors
 * whether every row is selected. Outside touches are ignored and the key overrides intercept the
 * back key.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.ChoiceGoodPositionBeen
import com.dorvatra.acting_practice_100.ui.adapter.ChoiceGoodPositionAdapter

class ChoiceGoodPositionDialog(
    context: Context,
    var onChoicePosition: (String) -> Unit
) : BaseDialog(context, R.style.CustomDialogBottom) {

    private var mAdapter: ChoiceGoodPositionAdapter? = null
    private var nameList = arrayOf("上单","打野","中单","辅助","下路")
    private var isChoiceAll = false
    override fun initDialogLayout(): Int = R.layout.dialog_designated_agent_training

    override fun initView() {
        initLocation(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tvDialogTitle).text = "选择您擅长的位置"
        //点击屏幕外不可取消
        setCanceledOnTouchOutside(false)
        mAdapter = ChoiceGoodPositionAdapter()
        findViewById<RecyclerView>(R.id.rvSubstituteTrainer).adapter = mAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvSubstituteTrainer).layoutManager = linearLayoutManager
        //列表集合
        val list = ArrayList<ChoiceGoodPositionBeen>()
        for (i in nameList.indices){
            val been = ChoiceGoodPositionBeen()
            been.isChoice = false
            been.name = nameList[i]
            // goodPosition is the index plus one, so the first name gets 1 and the last gets 5.
            // These numbers are what the confirm button reports.
            been.goodPosition = i+1
            list.add(been)
        }
        mAdapter?.setNewInstance(list)
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            //更改对应的位置的信息
            list[position].isChoice = !list[position].isChoice
            // Counts the selected rows after the toggle. Select-all is checked only when every row
            // is selected, for example 5 of 5, and one deselection clears it.
            var index = 0
            list.forEach { been ->
                if (been.isChoice){
                    index++
                }
            }
            if (index == list.size){
                //全选
                isChoiceAll = true
                findViewById<CheckBox>(R.id.tvChoiceAll).isChecked = true
            }else{
                //没有全选
                isChoiceAll = false
                findViewById<CheckBox>(R.id.tvChoiceAll).isChecked = false
            }
            adapter.notifyDataSetChanged()
        }
        //全选
        findViewById<CheckBox>(R.id.tvChoiceAll).onClick {
            // Branches on the isChoiceAll flag, not on the checkbox's own state, so each branch
            // sets both the flag and the checkbox explicitly to keep them in agreement.
            if (isChoiceAll){
                //如果全选的话
                list.forEach { been ->
                    been.isChoice = false
                }
                isChoiceAll = false
                findViewById<CheckBox>(R.id.tvChoiceAll).isChecked = false
            }else{
                list.forEach { been ->
                    been.isChoice = true
                }
                isChoiceAll = true
                findViewById<CheckBox>(R.id.tvChoiceAll).isChecked = true
            }
            mAdapter?.notifyDataSetChanged()
        }
        findViewById<AppCompatButton>(R.id.butSure).onClick {
            dismiss()
            // Example: with rows 1 and 3 selected the loop builds "1,3," and the trailing comma is
            // removed to give "1,3". With nothing selected the string stays empty.
            var positionString = ""
            list.forEach { been ->
                if (been.isChoice){
                    positionString += "${been.goodPosition},"
                }
            }
            positionString = positionString.removeSuffix(",")
            onChoicePosition(positionString)
        }
    }

    /**
     * Returns true only for a non-repeated back press, so back is reported as handled here. Every
     * other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0

}
