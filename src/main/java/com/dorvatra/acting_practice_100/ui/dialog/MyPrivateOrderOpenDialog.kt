/*
 * Shows a centered dialog with the notice about starting to take orders. It takes no callback, and
 * tapping the close icon only dismisses it.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.dorvatra.acting_practice_100.R
import kotlinx.android.synthetic.main.dialog_my_private_order_open.*

/**
 * 我的私单，开启接单，详情消息介绍
 */

class MyPrivateOrderOpenDialog(context: Context) : BaseDialog(context, R.style.CustomDialogBottom) {

    // BaseDialog inflates this layout, and the synthetic import ties ivClose below to it.
    override fun initDialogLayout(): Int {
        return R.layout.dialog_my_private_order_open
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        ivClose.onClick {
            dismiss()
        }
    }

}
