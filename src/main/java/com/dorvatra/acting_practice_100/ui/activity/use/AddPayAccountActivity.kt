/*
 * Add-payment-account screen under My Account. It supplies its layout, a color_bg_f5 title bar and
 * a new AddPayAccountPresenter, and acts as its own AddPayAccountView, but binds no clicks and
 * reads no extras.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.AddPayAccountPresenter
import com.dorvatra.acting_practice_100.mvp.view.AddPayAccountView

/**
 * （我的账户）添加支付账户
 */
class AddPayAccountActivity : BaseMvpActivity<AddPayAccountView, AddPayAccountPresenter>(), AddPayAccountView {

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_bg_f5)
        return R.layout.activity_my_account_add_pay
    }

    override fun createPresenter(): AddPayAccountPresenter {
        return AddPayAccountPresenter()
    }


    override fun initIntentData(intent: Intent) {
    }
}
