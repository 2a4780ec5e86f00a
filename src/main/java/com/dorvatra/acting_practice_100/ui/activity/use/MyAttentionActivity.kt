/*
 * Lists either the users being followed or the followers in a paged, pull-to-refresh list, chosen
 * by an int extra. Refresh and load-more send the presenter the same request. The presenter
 * answers through getAttentionDataBeenV, which stamps each row with the screen's type before
 * handing the rows to the base list. A row's follow button sends a follow or unfollow request, and
 * the result reloads the list from the start.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.attention.AttentionDataBeen
import com.dorvatra.acting_practice_100.been.json.attention.AttentionPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MyAttentionPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyAttentionView
import com.dorvatra.acting_practice_100.ui.adapter.MyAttentionAdapter

class MyAttentionActivity :
    BaseListMvpActivity<MyAttentionView, MyAttentionPresenter, AttentionPageListBeen, BaseViewHolder>(),
    MyAttentionView {

    /**
     * 1 selects the follows title, and any other value selects the followers title. The same value
     * is copied onto every loaded row.
     */
    private var attentionType = 1

    override fun initAdapter(): BaseQuickAdapter<AttentionPageListBeen, BaseViewHolder> {
        return MyAttentionAdapter()
    }

    override fun getRefreshData() {
        presenter.getMyAttentions(this, attentionType.toString(), pageSize, pageIndex)
    }

    override fun getLoadMoreData() {
        presenter.getMyAttentions(this, attentionType.toString(), pageSize, pageIndex)
    }


    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("AttentionType")){
            attentionType = intent.getIntExtra("AttentionType", 1)
        }
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_common_refresh_list
    }

    override fun createPresenter(): MyAttentionPresenter {
        return MyAttentionPresenter()
    }

    override fun initView() {
        super.initView()

        if (attentionType == 1){
            findViewById<NavigationBarView>(R.id.nav).modifyTitle("我的关注")
        }else{
            findViewById<NavigationBarView>(R.id.nav).modifyTitle("被关注")
        }

        autoRefresh()

        mAdapter?.addChildClickViewIds(R.id.butAttention)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data as List<AttentionPageListBeen>
            when (view.id) {
                R.id.butAttention -> {
                    // Rows carry the screen's type (see getAttentionDataBeenV), so on the type-1
                    // screen the button does nothing. On other screens it sends "2" when the row
                    // is already followed and "1" when it is not.
                    if (data[position].attentionType != 1) {
                        if (data[position].hasAttentionHim) {
                            presenter.attentionP(
                                this,
                                data[position].userId,
                                "2"
                            )
                        } else {
                            presenter.attentionP(
                                this,
                                data[position].userId,
                                "1"
                            )
                        }
                    }
                }
                else -> {}
            }
        }

    }

    override fun getAttentionDataBeenV(been: AttentionDataBeen) {
        been.page?.let {
            this.setDataTotal(it.total)
            // Overwrites every row's type with the screen's own, so the click handler can tell
            // which list a row came from.
            it.list.forEach { item -> item.attentionType = this.attentionType }
            this.setListData(it.list)
        }
    }

    /**
     * Reloads after a follow change so every row's hasAttentionHim flag is fetched again.
     */
    override fun followResultRefreshList() {
        autoRefresh()
    }

}
