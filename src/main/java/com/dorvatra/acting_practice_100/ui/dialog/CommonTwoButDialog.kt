/*
 * Centered confirm dialog with a title, a message and two buttons whose labels and click actions
 * the caller can supply. The setters only store values in fields. initView reads the labels, so
 * they must be set before it runs, while the callbacks are read at click time. Each button
 * dismisses the dialog before running its callback, and outside touches do not close it.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.dorvatra.acting_practice_100.R

class CommonTwoButDialog(
    context: Context,
    var title: String,
    var tipContent: String
) : BaseDialog(context, R.style.CustomDialogGuide) {

    /**
     * Both stay null unless setSureAndCancelButOnClick is called, and then a click only dismisses.
     */
    private var sureOnClick: (() -> Unit)? = null
    private var cancelOnClick: (() -> Unit)? = null

    //自定义按钮文字
    private var cancelText: String? = null
    private var sureText:String? = null

    override fun initDialogLayout(): Int = R.layout.dialog_common_two_button

    override fun initView() {
        initLocation(Gravity.CENTER)
        //点击屏幕外不可取消
        setCanceledOnTouchOutside(false)
        // A null cancelText falls back to the default label. sureText below works the same way.
        findViewById<AppCompatButton>(R.id.butCancel).text = if (cancelText == null){
            "取消"
        }else{
            cancelText
        }
        findViewById<AppCompatButton>(R.id.butSure).text = if (sureText == null){
            "确定"
        }else{
            sureText
        }
        //取消按钮  对应左按钮
        findViewById<AppCompatButton>(R.id.butCancel).onClick {
            dismiss()
            cancelOnClick?.invoke()
        }
        //确定按钮  对应右按钮
        findViewById<AppCompatButton>(R.id.butSure).onClick {
            dismiss()
            sureOnClick?.invoke()
        }
        //设置顶部标题
        findViewById<TextView>(R.id.tvScreen1).text = title
        //设置提示内容
        findViewById<TextView>(R.id.tvTipContent).text = tipContent
    }

    fun setSureAndCancelButOnClick(
        sureOnClick: () -> Unit,
        cancelOnClick: () -> Unit
    ){
        this.sureOnClick = sureOnClick
        this.cancelOnClick = cancelOnClick
    }

    //设置确定按钮
    fun setSureButText(text:String){
        sureText = text
    }

    //设置取消按钮
    fun setCancelButText(text: String){
        cancelText = text
    }
}
