/*
 * Shows the user's collected game listings in a paged list using the home list adapter. Rows are
 * made swipeable and carry a delete button that removes one collection, and the nav bar's right
 * icon clears all of them. Tapping a row's main area marks the row and opens the order detail
 * screen. Every delete or clear result triggers a fresh reload instead of editing the list
 * locally.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.MyAccountManagerBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MyCollectionPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyCollectionView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import org.jetbrains.anko.startActivity

class MyCollectionActivity :
    BaseListMvpActivity<MyCollectionView, MyCollectionPresenter, GameListDataPageListBeen, BaseViewHolder>(),
    MyCollectionView {

    override fun initAdapter(): BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder> {
        return HomeListAdapter()
    }

    override fun getRefreshData() {
        presenter.collectList(this, pageSize, pageIndex)
    }

    override fun getLoadMoreData() {
        presenter.collectList(this, pageSize, pageIndex)
    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_common_refresh_list
    }

    override fun initIntentData(intent: Intent) {
    }

    override fun createPresenter(): MyCollectionPresenter {
        return MyCollectionPresenter()
    }

    override fun initView() {
        super.initView()
        findViewById<NavigationBarView>(R.id.nav).modifyTitle("我的收藏")
        findViewById<NavigationBarView>(R.id.nav).modifyRightIcon(R.drawable.icon_clean_collection)
        findViewById<NavigationBarView>(R.id.nav).iNavRightIconOnClick =  {
            presenter.clearCollect(this)
        }

        // Only ids registered here reach the child click listener below. The whole-row item click
        // only shows a toast, so navigation goes through llGameListMain.
        mAdapter?.addChildClickViewIds(R.id.btnDel, R.id.llGameListMain)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            showToast("setOnItemClickListener")
        }
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data as List<GameListDataPageListBeen>
            when (view.id) {
                R.id.btnDel -> {
                    // The id is sent as a string. The list is not edited here and is rebuilt by
                    // cancelCollectionResultView.
                    presenter.cancelCollect(this, data[position].id.toString())
                }
                R.id.llGameListMain -> {
                    // Marks the row as clicked and redraws only that position before leaving, so
                    // the mark is visible on return.
                    data[position].isClickChoice = true
                    adapter.notifyItemChanged(position)
                    startActivity<GameOrderDetailActivity>("GameItemId" to data[position].id)
                }
            }
        }

        setEmpty(R.layout.layout_empty_collection_item)

        autoRefresh()
    }

    override fun setGameListDataBeenView(been: GameListDataBeen) {
        been.page?.let {
            this.setDataTotal(it.total)
            // Swipe is enabled only on this screen's rows. A null page list becomes an empty list,
            // so the base class still receives a list.
            it.list?.forEach { item-> item.isSwipeEnabled = true }
            this.setListData(it.list?: mutableListOf())
        }
    }

    /**
     * Clears the rows when the presenter reports no data.
     */
    override fun setGameListEmptyView() {
        this.setListData(mutableListOf())
    }

    override fun cleanCollectionListResultView() {
        autoRefresh()
    }

    override fun cancelCollectionResultView() {
        autoRefresh()
    }

    val list : MutableList<MyAccountManagerBeen> = mutableListOf()
}
