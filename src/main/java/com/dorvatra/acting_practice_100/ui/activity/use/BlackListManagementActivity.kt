/*
 * Shows a paged list of blocked users and lets the user unblock one. The list base class calls
 * getRefreshData and getLoadMoreData, and both ask the presenter for the page at the current
 * pageSize and pageIndex. The presenter answers through setGetBlackBeenV, which hands the total
 * and the page rows back to the base class. Tapping a row's recover button asks the presenter to
 * lift that user's block, and cancelBlackResultV then reloads the list.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackBeen
import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.BlackListManagementPresenter
import com.dorvatra.acting_practice_100.mvp.view.BlackListManagementView
import com.dorvatra.acting_practice_100.ui.adapter.BlackListManagementAdapter

class BlackListManagementActivity : BaseListMvpActivity<BlackListManagementView,
        BlackListManagementPresenter, GetBlackPageListBeen, BaseViewHolder>(),
    BlackListManagementView {


    override fun initIntentData(intent: Intent) {
    }

    override fun initLayoutView(): Int = R.layout.activity_common_refresh_list

    override fun initAdapter(): BaseQuickAdapter<GetBlackPageListBeen, BaseViewHolder> {
        return BlackListManagementAdapter()
    }

    override fun getRefreshData() {
        presenter.getBlackList(this,pageSize,pageIndex)
    }

    override fun getLoadMoreData() {
        presenter.getBlackList(this,pageSize,pageIndex)
    }

    override fun createPresenter(): BlackListManagementPresenter = BlackListManagementPresenter()

    override fun initView() {
        super.initView()
        findViewById<NavigationBarView>(R.id.nav).modifyTitle("黑名单管理")
        // The button id must be registered before its clicks reach the child click listener below.
        mAdapter?.addChildClickViewIds(R.id.butRecoveryBlack)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data
            when(view.id){
                R.id.butRecoveryBlack->{
                    // adapter.data is not typed for this list, so the row is cast to
                    // GetBlackPageListBeen to read blackUserId.
                    presenter?.delBlack(this,(data[position] as GetBlackPageListBeen).blackUserId)
                }
            }
        }
        autoRefresh()
    }

    override fun setGetBlackBeenV(been: GetBlackBeen) {
        // If the response has no page, neither the total nor the list is changed.
        been.page?.let {
            setDataTotal(it.total)
            setListData(it.list)
        }
    }

    override fun cancelBlackResultV() {
        // Refreshes rather than removing the row locally, so the list and total come back from the
        // server.
        autoRefresh()
    }
}
