/*
 * Recharge screen backed by an AccountRechargePresenter. Its only action, the butGoPay button,
 * opens AccountRechargeResultActivity without extras, so the result screen gets no amount or
 * outcome from here.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.AccountRechargePresenter
import com.dorvatra.acting_practice_100.mvp.view.AccountRechargeView
import org.jetbrains.anko.startActivity

/**
 * 余额充值
 */
class AccountRechargeActivity : BaseMvpActivity<AccountRechargeView, AccountRechargePresenter>() {

    override fun initLayoutView(): Int {
        // The title bar is coloured white as a side effect of supplying the layout id.
        setTitleBar(R.color.color_white)
        return R.layout.activity_account_recharge
    }

    override fun createPresenter(): AccountRechargePresenter = AccountRechargePresenter()


    override fun initView() {
        // The base class's initView runs first, so its setup is kept before the click listener is
        // attached.
        super.initView()
        findViewById<AppCompatButton>(R.id.butGoPay).onClick {
            startActivity<AccountRechargeResultActivity>()
        }
    }

    override fun initIntentData(intent: Intent) {
    }
}
