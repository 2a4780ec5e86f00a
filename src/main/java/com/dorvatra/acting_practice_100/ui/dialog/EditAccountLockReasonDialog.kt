/*
 * Shows a centered confirmation dialog for locking or unlocking an account and passes the trimmed
 * reason text to the caller. The lockType given to the constructor picks the title and message
 * once, in initView. Confirming calls onReasonStr and then dismisses. Cancelling dismisses without
 * calling back.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.dorvatra.acting_practice_100.R
import kotlinx.android.synthetic.main.dialog_edit_account_lock_reason.*

/**
 * 锁定账号，解除锁定原因弹窗
 */

class EditAccountLockReasonDialog(
    context: Context,
    var lockType: Int,//1、锁定，否则解除锁定
    var onReasonStr: (String) -> Unit,
) : BaseDialog(context, R.style.CustomDialogGuide) {

    override fun initDialogLayout(): Int {
        return R.layout.dialog_edit_account_lock_reason
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        // Only the value 1 shows the lock texts; every other value, including 0 or a negative
        // number, shows the unlock texts.
        if (lockType == 1) {
            tvScreen1.text = "确定要锁定账号？"
            tvContentMsg.text = "锁定账号后，接单者将无法查看账号密码，若要终止代练，请务必登录游戏顶号并修改密码。"
        } else {
            tvScreen1.text = "确定要解除锁定？"
            tvContentMsg.text = "解除锁定后，接单者可以查看您的账号密码进入游戏代练，请输入解除锁定的原因。"
        }

        butCancel.onClick {
            dismiss()
        }

        butSure.onClick {
            // No emptiness check is made, so an empty string can reach onReasonStr.
            val reasonStr = editLockAccountReason.text.toString().trim()//锁定或解除锁定的原因
            onReasonStr(reasonStr)
            dismiss()
        }
    }

}
