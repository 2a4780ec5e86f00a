/*
 * Shows a system-notice list in the shared refresh-list layout, using SystemNoticeAdapter and a
 * SystemNoticePresenter. Refresh and load-more do nothing, so the list only ever holds the five
 * empty strings placed there in initView.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.SystemNoticePresenter
import com.dorvatra.acting_practice_100.mvp.view.SystemNoticeView
import com.dorvatra.acting_practice_100.ui.adapter.SystemNoticeAdapter

/**
 * 系统通知页面
 */
class SystemNoticeActivity : BaseListMvpActivity<SystemNoticeView, SystemNoticePresenter, String, BaseViewHolder>(), SystemNoticeView {
    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return SystemNoticeAdapter()
    }

    /**
     * Empty, so pulling to refresh loads nothing and the initial rows stay as they are.
     */
    override fun getRefreshData() {

    }

    override fun getLoadMoreData() {

    }

    override fun initIntentData(intent: Intent) {

    }

    override fun createPresenter(): SystemNoticePresenter {
        return SystemNoticePresenter()
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_common_refresh_list
    }

    override fun initView() {
        super.initView()
        // Each empty string becomes one row, so the adapter shows five items and decides what each
        // one displays.
        val lisData = ArrayList<String>()
        lisData.add("")
        lisData.add("")
        lisData.add("")
        lisData.add("")
        lisData.add("")
        // The nav bar comes from the shared list layout, so its title is set here.
        findViewById<NavigationBarView>(R.id.nav).modifyTitle("系统通知")
        setListData(lisData)

    }
}
