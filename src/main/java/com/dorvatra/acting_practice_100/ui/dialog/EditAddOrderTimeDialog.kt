/*
 * Shows a centered dialog that collects an added-time value as text and passes it to getEditTime
 * only when it is not blank. Cancel just dismisses. Confirm trims the input; on empty input it
 * shows a short toast and keeps the dialog open, and otherwise it calls back and then dismisses.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.ToastUtil
import com.dorvatra.acting_practice_100.R
import kotlinx.android.synthetic.main.dialog_edit_add_order_time.*

/**
 * 修改：我的订单 加时万用 对话框
 */

class EditAddOrderTimeDialog(
    context: Context,
    var getEditTime: (String) -> Unit
) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout(): Int {
        return R.layout.dialog_edit_add_order_time
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        val editAddOrderTime = findViewById<AppCompatEditText>(R.id.editAddOrderTime)

        butCancel.onClick {
            dismiss()
        }

        butSure.onClick {
            val addTime = editAddOrderTime.text.toString().trim()//增加的时间
            // Because the text is trimmed first, whitespace-only input such as "  " counts as
            // empty and is rejected.
            if (TextUtils.isEmpty(addTime)) {
                ToastUtil.Toast_ShortUtil(context, "请输入增加的时间")
                return@onClick
            }

            getEditTime(addTime)
            dismiss()
        }
    }

}
