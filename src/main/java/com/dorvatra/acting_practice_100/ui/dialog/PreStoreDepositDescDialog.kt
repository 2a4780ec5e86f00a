/*
 * Info dialog whose only action is closing on the confirm button; it calls no initLocation, so its
 * placement comes from the style and BaseDialog.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.R

import kotlinx.android.synthetic.main.dialog_deposit_pre_store.*

class PreStoreDepositDescDialog(context: Context) :
    BaseDialog(context, R.style.CustomDialogGuide) {

    override fun initView() {
        //平台预存保障费说明
        butSure.onClick {
            dismiss()
        }
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_deposit_pre_store
    }
}
