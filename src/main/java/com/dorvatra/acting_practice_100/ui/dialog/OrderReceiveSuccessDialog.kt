/*
 * A centered confirmation dialog with a title, a main tip text in a configurable color and an
 * optional second text line. Both buttons report which button was pressed through onClick, then
 * close the dialog. The setters only store values. initView copies those values into the views, so
 * a setter called after initView does not change what is on screen.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.R

import kotlinx.android.synthetic.main.dialog_rec_order_success.*

/**
 * 订单部分页面公用Dialog
 * @param sureText 确认按钮文本
 */
class OrderReceiveSuccessDialog(context: Context, var title: String, var sureText:String, var onClick: (view:View,inputTxt:Int) ->Unit) : BaseDialog(context, R.style.CustomDialog) {

    private var textContent = ""

    // Gray default, used unless setTextContentColor is called first.
    private var textContentColor = Color.parseColor("#989898")

    private var textChildContentVisibility = true

    private var textChildContent = ""

    override fun initDialogLayout(): Int {
        return R.layout.dialog_rec_order_success
    }

    override fun initView() {
        initLocation(Gravity.CENTER)
        // The second argument to onClick is 0 for cancel and 1 for confirm. The callback runs
        // before dismiss.
        butCancel.onClick {
            onClick(it,0)
            dismiss()
        }
        butSure.text = sureText
        butSure.onClick {
            onClick(it,1)
            dismiss()
        }

        tvScreen1.text = title

        tvTipContent.text = textContent
        tvTipContent.setTextColor(textContentColor)

        tvTipContentChild.text = textChildContent
        // When false, the line uses GONE rather than INVISIBLE, so it takes no layout space.
        tvTipContentChild.visibility = if (textChildContentVisibility) View.VISIBLE else View.GONE
    }

    fun setTextContent(text: String) {
        textContent = text
    }

    fun setTextContentColor(color: Int) {
        textContentColor = color
    }

    fun setTextChildContentVisibility(visibility: Boolean) {
        textChildContentVisibility = visibility
    }

    fun setTextChildContent(text: String) {
        textChildContent = text
    }
}
