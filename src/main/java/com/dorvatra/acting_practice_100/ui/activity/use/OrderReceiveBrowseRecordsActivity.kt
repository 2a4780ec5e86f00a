/*
 * Shows the user's browsing history of game listings as a paged list that reuses the home list
 * adapter. Refresh and load-more both pass the current page size and index to the presenter, and
 * its result comes back through setGameListDataBeenView. The nav bar's right icon asks the
 * presenter to show an explanation dialog. Tapping a row marks it and opens the order detail.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderReceiveBrowseRecordsPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderReceiveBrowseRecordsView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import org.jetbrains.anko.startActivity

class OrderReceiveBrowseRecordsActivity :
    BaseListMvpActivity<OrderReceiveBrowseRecordsView, OrderReceiveBrowseRecordsPresenter, GameListDataPageListBeen, BaseViewHolder>(),
    OrderReceiveBrowseRecordsView {

    override fun initAdapter(): BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder> {
        return HomeListAdapter()
    }

    override fun getRefreshData() {
        presenter.getBrowseHis(
            this,
            pageSize,
            pageIndex
        )
    }

    override fun getLoadMoreData() {
        presenter.getBrowseHis(
            this,
            pageSize,
            pageIndex
        )
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_common_refresh_list
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun createPresenter(): OrderReceiveBrowseRecordsPresenter {
        return OrderReceiveBrowseRecordsPresenter()
    }

    override fun initView() {
        super.initView()

        findViewById<NavigationBarView>(R.id.nav).modifyTitle("浏览记录")
        findViewById<NavigationBarView>(R.id.nav).modifyRightIcon(R.drawable.icon_browser_record_question)
        findViewById<NavigationBarView>(R.id.nav).iNavRightIconOnClick = {
            presenter.showBrowseRecordDesDialog(this)
        }

        setEmpty(R.layout.layout_empty_browse_record_item)

        // Unlike the collection screen, the whole row is the click target here. The item is marked
        // and redrawn before navigation.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as List<GameListDataPageListBeen>
            data[position].isClickChoice = true
            adapter.notifyItemChanged(position)
            // Passes both the game type id, converted to a string, and the item id, so the detail
            // screen also receives the type.
            startActivity<GameOrderDetailActivity>(
                "GameId" to data[position].gameTypeId.toString(),
                "GameItemId" to data[position].id
            )

        }

        // Called last, after the listeners and the empty layout are in place.
        autoRefresh()
    }

    override fun setGameListDataBeenView(been: GameListDataBeen) {
        been.page?.let {
            // The list is handed over unchanged, and no rows are made swipeable here.
            this.setDataTotal(it.total)
            this.setListData(it.list)
        }
    }

}
