/*
 * Screen shown after a recharge. It reads no intent data, and its one action, butMyAccount, opens
 * MyAccountActivity; everything else comes from activity_account_recharge_result.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.BaseActivity
import com.dorvatra.acting_practice_100.R
import org.jetbrains.anko.startActivity

/**
 * 余额充值结果
 */
class AccountRechargeResultActivity : BaseActivity() {

    override fun initLayoutView(): Int {
        return R.layout.activity_account_recharge_result
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // No extras are passed to MyAccountActivity.
        findViewById<AppCompatButton>(R.id.butMyAccount).onClick {
            startActivity<MyAccountActivity>()
        }
    }

    override fun initIntentData(intent: Intent) {
    }
}
