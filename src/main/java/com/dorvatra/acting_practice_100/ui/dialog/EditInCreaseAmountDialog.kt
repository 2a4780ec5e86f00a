/*
 * Shows a centered dialog that collects an increase amount and a payment password, checks both,
 * and passes them together to getEditContent. The checks run in order: the amount is present, the
 * password is present, and the password has at least six characters. The first failure shows a
 * toast, returns and leaves the dialog open.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.ToastUtil
import com.dorvatra.acting_practice_100.R
import kotlinx.android.synthetic.main.dialog_edit_add_increase_amount.*

/**
 * 我发起的订单，订单详情，修改：接单者加时申请报价 的金额
 */

class EditInCreaseAmountDialog(
    context: Context,
    var getEditContent: (String, String) -> Unit
) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout(): Int {
        return R.layout.dialog_edit_add_increase_amount
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        butCancel.onClick {
            dismiss()
        }

        butSure.onClick {
            val addTime = editInCreaseAmount.text.toString().trim()//增加金额
            val paymentPwd = editPayPassword.text.toString().trim()//支付密码

            if (TextUtils.isEmpty(addTime)) {
                ToastUtil.Toast_ShortUtil(context, "请输入增加金额")
                return@onClick
            }

            if (TextUtils.isEmpty(paymentPwd)) {
                ToastUtil.Toast_ShortUtil(context, "请输入支付密码")
                return@onClick
            }
            // Only a minimum length is enforced, so "12345" is rejected but a seven-character or
            // non-numeric password passes.
            if (paymentPwd.length < 6) {
                ToastUtil.Toast_ShortUtil(context, "请输入6位数支付密码")
                return@onClick
            }

            // The amount comes first and the password second. Both are trimmed strings, and the
            // amount is never parsed as a number.
            getEditContent(addTime, paymentPwd)
            dismiss()
        }
    }

}
