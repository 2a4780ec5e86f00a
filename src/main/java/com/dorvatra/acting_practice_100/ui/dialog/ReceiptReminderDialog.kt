/*
 * Centered one-button reminder whose title, content and button text come from the constructor.
 * Confirming sets the app-wide ReceiptReminderShowDialog flag, runs receiptSure and then closes.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.util.MMKVUtil

import kotlinx.android.synthetic.main.dialog_common_center_one_but.*

class ReceiptReminderDialog(
    context: Context,
    var title: String,
    var content: String,
    var sureText: String,
    var receiptSure: () -> Unit
) : BaseDialog(context, R.style.CustomDialogGuide) {
    override fun initView() {
        initLocation(Gravity.CENTER)

        tvTitle.text = title
        tvTipContent.text = content
        butSure.text = sureText

        butSure.onClick {
            ActingPracticeApp.instance().ReceiptReminderShowDialog = true
            receiptSure()
            dismiss()
        }

        cbNoTip.visibility = View.VISIBLE
        // Writes the checkbox state to MMKV under ReceiptReminderIsShow on every toggle, so the
        // choice is saved even if the dialog is closed without confirming; unchecking writes
        // false.
        cbNoTip.setOnCheckedChangeListener { buttonView, isChecked ->
            //更新
            MMKVUtil.getMKV().encode("ReceiptReminderIsShow", isChecked)
        }
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_common_center_one_but
    }
}
