/*
 * Centered dialog that shows tipMsg above the password view ppv; when ppv reports input done, the
 * entered text goes to onPayPassword first and the dialog closes afterwards.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity

import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.R

import kotlinx.android.synthetic.main.dialog_edit_pay.*

/**
 * 支付密码输入框
 */
class PayPasswordDialog(
    context: Context,
    var tipMsg: String,
    var onPayPassword: (pwd: String) -> Unit
) :
    BaseDialog(context, R.style.CustomDialogGuide) {
    override fun initView() {
        initLocation(Gravity.CENTER)

        ppv.setOnInputDoneListener {
            onPayPassword(it)
            dismiss()
        }

        tvPasswordPayTip.text = tipMsg
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_edit_pay
    }
}
