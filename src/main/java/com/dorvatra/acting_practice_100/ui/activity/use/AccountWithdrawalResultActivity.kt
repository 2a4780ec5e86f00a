/*
 * Success screen after a withdrawal. It only sets a white_ff title bar and inflates its layout,
 * with no listeners and no intent data.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.os.Bundle
import client.xiudian_overseas.base.ui.BaseActivity
import com.dorvatra.acting_practice_100.R

/**
 * 余额提现成功
 */
class AccountWithdrawalResultActivity : BaseActivity() {


    override fun initLayoutView(): Int {
        setTitleBar(R.color.white_ff)
        return R.layout.activity_account_withdrawal_result
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initIntentData(intent: Intent) {
    }

    /**
     * Nothing to bind here; the layout carries all the content.
     */
    override fun initView() {
    }
}
