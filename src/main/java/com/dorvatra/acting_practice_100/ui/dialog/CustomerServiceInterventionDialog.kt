/*
 * Shows a centered dialog with a main message and a secondary message passed in by the caller.
 * Only the cancel button runs the onIntervention callback before closing, while the confirm button
 * just closes the dialog.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.R

import kotlinx.android.synthetic.main.dialog_in_customer_service.*

class CustomerServiceInterventionDialog(
    context: Context,
    var content: String,
    var childContent: String,
    var onIntervention: () -> Unit
) : BaseDialog(context, R.style.CustomDialog) {

    override fun initView() {
        initLocation(Gravity.CENTER)
        tvTipContent.text = content
        tvTipContentChild.text = childContent
        // The callback runs before dismiss, so it fires while the dialog is still showing.
        butCancel.onClick {
            onIntervention()
            dismiss()
        }
        butSure.onClick {
            dismiss()
        }
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_in_customer_service
    }
}
