/*
 * Shows the account cancellation screen; it only gives the MVP base activity its presenter and
 * layout and reads nothing from the launching intent.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.CancelAccountPresenter
import com.dorvatra.acting_practice_100.mvp.view.CancelAccountView

class CancelAccountActivity : BaseMvpActivity<CancelAccountView,CancelAccountPresenter>(),
    CancelAccountView{

    override fun createPresenter(): CancelAccountPresenter = CancelAccountPresenter()

    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        // The title bar is set with the white colour as a side step of supplying the layout id.
        setTitleBar(R.color.white_ff)

        return R.layout.activity_set_cancel_account
    }




}
