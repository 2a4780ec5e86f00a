/*
 * Centered dialog that asks for a reason and passes it to the caller's onReasonText callback only
 * when the trimmed text is not empty. The cancel button just closes it.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.ToastUtil
import android.content.Context
import com.dorvatra.acting_practice_100.R

class CancelExceptionDialog(
    context: Context,
    var onReasonText: (String) -> Unit
) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout(): Int = R.layout.dialog_edit_cancel_exception

    override fun initView() {
        initLocation(Gravity.CENTER)
        findViewById<AppCompatButton>(R.id.butCancel).onClick {
            dismiss()
        }
        findViewById<AppCompatButton>(R.id.butSure).onClick {
            // Trimming first means input made only of spaces counts as empty and is rejected
            // below.
            val reason = findViewById<AppCompatEditText>(R.id.editCancelExceptionReason).text.toString().trim()
            if (TextUtils.isEmpty(reason)){
                ToastUtil.Toast_ShortUtil(context,"请输入取消异常原因")
                // Returning here keeps the dialog open so the user can type a reason, and the
                // callback is not called.
                return@onClick
            }
            onReasonText(reason)
            dismiss()
        }
    }
}
