/*
 * Centered notice dialog that shows a title, message and button label supplied by the caller. Its
 * single button only closes it.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.dorvatra.acting_practice_100.R

class CommonCenterOneButDialog(
    context: Context,
    var title: String,
    var content: String,
    var sureText: String
) : BaseDialog(context, R.style.CustomDialogGuide) {
    override fun initDialogLayout(): Int = R.layout.dialog_common_center_one_but

    override fun initView() {
        initLocation(Gravity.CENTER)
        //标题
        findViewById<TextView>(R.id.tvTitle).text = title
        //内容
        findViewById<TextView>(R.id.tvTipContent).text = content
        //按钮文字
        findViewById<Button>(R.id.butSure).text = sureText
        //按钮点击
        findViewById<Button>(R.id.butSure).onClick {
            dismiss()
        }
    }
}
