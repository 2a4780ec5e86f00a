/*
 * Shows a paged, refreshable list of string records through ThugsListAdapter, with a title and a
 * help icon in the nav bar. initView configures the nav bar and empty view, then starts a refresh.
 * Both refresh and load-more fetch through the same presenter call.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.IssuerBrowseRecordsPresenter
import com.dorvatra.acting_practice_100.mvp.view.IssuerBrowseRecordsView
import com.dorvatra.acting_practice_100.ui.adapter.ThugsListAdapter

import kotlinx.android.synthetic.main.activity_common_refresh_list.*

class IssuerBrowseRecordsActivity : BaseListMvpActivity<IssuerBrowseRecordsView, IssuerBrowseRecordsPresenter, String, BaseViewHolder>(),
        IssuerBrowseRecordsView {

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return ThugsListAdapter()
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_common_refresh_list
    }

    override fun createPresenter(): IssuerBrowseRecordsPresenter {
        return IssuerBrowseRecordsPresenter()
    }

    override fun initView() {
        super.initView()
        nav.modifyTitle("浏览记录")
        nav.modifyRightIcon(R.drawable.icon_browser_record_question)

        // The right icon opens a description dialog through the presenter instead of leaving the
        // screen.
        nav.setINavRightIconOnClick {
            presenter.showBrowseRecordDesDialog(this)
        }

        // The empty layout is registered before autoRefresh, so it is already in place when the
        // first load starts.
        setEmpty(R.layout.layout_empty_browse_record_item)
        mAdapter?.setOnItemClickListener { adapter, view, position ->

        }

        autoRefresh()
    }

    override fun getRefreshData() {
        // Refresh and load-more send identical requests. Which page comes back depends only on the
        // inherited pageSize and pageIndex values at the moment of the call.
        presenter.getBrowseHis(this,pageSize,pageIndex)
    }

    override fun getLoadMoreData() {
        presenter.getBrowseHis(this,pageSize,pageIndex)
    }

    override fun initIntentData(intent: Intent) {

    }
}
