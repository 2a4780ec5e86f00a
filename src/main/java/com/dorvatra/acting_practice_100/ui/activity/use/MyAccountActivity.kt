/*
 * Shows the account hub screen with a small list and links to recharge, withdrawal and account
 * management. The list is filled once in initView with three empty strings, so the adapter draws
 * three rows whatever it does with their content. Refresh and load-more do nothing, so those rows
 * never change.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.MyAccountPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyAccountView
import com.dorvatra.acting_practice_100.ui.adapter.MyAccountAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity :
    BaseListMvpActivity<MyAccountView, MyAccountPresenter, String, BaseViewHolder>(),
    MyAccountView {
    // Empty, so pull-to-refresh and paging never replace the three rows set in initView.
    override fun getRefreshData() = Unit

    override fun getLoadMoreData() = Unit

    override fun initIntentData(intent: Intent) = Unit

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> = MyAccountAdapter()

    override fun initLayoutView(): Int {
        // The status bar is made transparent here, before the layout id is returned.
        setStatusBarFullTransparent()
        return R.layout.activity_my_account
    }

    override fun createPresenter(): MyAccountPresenter = MyAccountPresenter()

    override fun initView() {
        super.initView()

        // The rows are empty strings, so the adapter gets nothing from the data itself, and the
        // list length alone decides the row count.
        val list = mutableListOf<String>()
        list.add("")
        list.add("")
        list.add("")
        setListData(list)

        ivBack.onClick {
            finish()
        }

        // Each link opens its screen with no extras, so the target screens get no state from here.
        llAccountRecharge.onClick {
            //  账户充值
            ActivityUtils.startActivity(AccountRechargeActivity::class.java)
        }

        llWithdrawal.onClick {
            //  提现
            ActivityUtils.startActivity(AccountWithdrawalActivity::class.java)
        }

        tvAccountManager.onClick {
            //  账户管理
            ActivityUtils.startActivity(MyAccountManagerActivity::class.java)
        }
    }
}
