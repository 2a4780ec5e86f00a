/*
 * Withdrawal screen that acts as its own AccountWithdrawalView and builds a new
 * AccountWithdrawalPresenter. Confirming with butSureWithdrawal goes straight to
 * AccountWithdrawalResultActivity.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.AccountWithdrawalPresenter
import com.dorvatra.acting_practice_100.mvp.view.AccountWithdrawalView
import org.jetbrains.anko.startActivity

/**
 * 余额提现
 */
class AccountWithdrawalActivity : BaseMvpActivity<AccountWithdrawalView, AccountWithdrawalPresenter>(),
    AccountWithdrawalView {

    override fun initLayoutView(): Int {
        return R.layout.activity_account_withdrawal
    }

    override fun createPresenter(): AccountWithdrawalPresenter {
        return AccountWithdrawalPresenter()
    }


    override fun initView() {
        // The base class's initView runs first, so the MVP base setup is not skipped by this
        // override.
        super.initView()
        findViewById<AppCompatButton>(R.id.butSureWithdrawal).onClick {
            // No amount or account is passed, so the result screen cannot know what was withdrawn.
            startActivity<AccountWithdrawalResultActivity>()
        }
    }

    override fun initIntentData(intent: Intent) {
    }
}
