/*
 * Shows a centered dialog that takes a new game account password and passes it to
 * newGameAccountPassword. Cancel dismisses with no callback. Confirm trims the input; if the input
 * is empty it shows a toast and stays open, and otherwise it calls back and dismisses.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.ToastUtil
import com.dorvatra.acting_practice_100.R
import kotlinx.android.synthetic.main.dialog_order_modify_account_password.*

/**
 * 我的订单，修改游戏账号密码
 */

class OrderModifyAccountPasswordDialog(context: Context,
                                       var newGameAccountPassword: (String) -> Unit
) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout(): Int {
        return R.layout.dialog_order_modify_account_password
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        butCancel.onClick {
            dismiss()
        }

        butSure.onClick {
            val newPassword = editModifyGameAccountPassword.text.toString().trim()

            // Only emptiness is checked, so a non-blank password of any length passes. Because of
            // the trim, leading and trailing spaces are never part of the new password.
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.Toast_ShortUtil(context, "请输入您的新密码")
                return@onClick
            }

            newGameAccountPassword(newPassword)
            dismiss()
        }
    }

}
