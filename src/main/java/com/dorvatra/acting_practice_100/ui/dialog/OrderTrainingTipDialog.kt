/*
 * A centered training tip dialog. As soon as initView runs, it updates the stored order training
 * tip status for id through UserInfoUtil, before the user confirms. The button only dismisses the
 * dialog.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.util.UserInfoUtil

import kotlinx.android.synthetic.main.dialog_order_training_tip.*

class OrderTrainingTipDialog(context: Context,var id: String) : BaseDialog(context, R.style.CustomDialogGuide) {

    override fun initDialogLayout(): Int {
        return R.layout.dialog_order_training_tip
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        //更新状态
        UserInfoUtil.updateOrderTrainingTipStatus(id)

        butTrainingTipSure.onClick {
            dismiss()
        }
    }

}
