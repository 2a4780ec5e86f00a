/*
 * Shows a paged list of orders for one game and tag, loaded through
 * SubstituteTrainingListPresenter and drawn by HomeListAdapter. The game id and tag type come from
 * the fragment arguments. Filter values arrive through setScreenAccountValue and are kept in one
 * ScreenFieldBeen, which is sent with every page request. The presenter replies through
 * setGameListDataBeenView or setGameListEmptyView, and both hand rows to setListData. Tapping a
 * row marks it and opens GameOrderDetailActivity with the game id and the item id.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.SubstituteTrainingListPresenter
import com.dorvatra.acting_practice_100.mvp.view.SubstituteTrainingListView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 代练列表数据
 */
class SubstituteTrainingListFragment : BaseListMvpFragment<SubstituteTrainingListView,
        SubstituteTrainingListPresenter,
        GameListDataPageListBeen,
        BaseViewHolder>()
        , SubstituteTrainingListView {

    /**
     * Empty until argumentsParam finds "HotGameId"; it is sent as-is with every request.
     */
    private var gameId: String = ""
    private var tagType: String = ""
    /**
     * Holds the last area id given to setScreenAccountValue and is checked for "-1" before each
     * request.
     */
    private var areaId: String = ""
    /**
     * Long-lived filter object, updated field by field and reused for every page request.
     */
    private var screenBeen = ScreenFieldBeen()

    override fun initAdapter(): BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder> {
        return HomeListAdapter()
    }

    override fun getRefreshData() {
        // When areaId is "-1", ispId is cleared before the request while screenBeen.areaId still
        // holds "-1".
        if (areaId == "-1") {
            screenBeen.ispId = ""
        }
        // Reapplied on every request because setScreenAccountValue never writes tagType.
        screenBeen.tagType = tagType
        presenter.getAccounts(requireContext(), gameId, pageSize, pageIndex, screenBeen)
    }

    /**
     * Builds the same request as getRefreshData; only the inherited pageIndex can differ between
     * the two.
     */
    override fun getLoadMoreData() {
        if (areaId == "-1") {
            screenBeen.ispId = ""
        }
        screenBeen.tagType = tagType
        presenter.getAccounts(requireContext(), gameId, pageSize, pageIndex, screenBeen)
    }

    override fun lazyLoad() {
        autoRefresh()
    }

    override fun argumentsParam(arguments: Bundle) {
        // A missing key keeps the empty default, and a present key holding null also gives "".
        if (arguments.containsKey("HotGameId")) {
            gameId = arguments.getString("HotGameId") ?: ""
        }
        if (arguments.containsKey("SubstituteTrainingTagType")) {
            tagType = arguments.getString("SubstituteTrainingTagType") ?: ""
        }
    }

    override fun createPresenter(): SubstituteTrainingListPresenter {
        return SubstituteTrainingListPresenter()
    }

    override fun initLayoutRes(): Int {
        return R.layout.common_list
    }

    override fun initView(view: View) {
        super.initView(view)
        // Sets isClickChoice and redraws only that row, so its new state shows before the detail
        // screen opens.
        getAdapter().setOnItemClickListener { adapter, _, position ->
            (adapter.data[position] as GameListDataPageListBeen).isClickChoice = true
            adapter.notifyItemChanged(position)
            AnkoInternals.internalStartActivity(
                requireActivity(), GameOrderDetailActivity::class.java, arrayOf(
                    "GameId" to gameId,
                    "GameItemId" to (adapter.data[position] as GameListDataPageListBeen).id
                )
            )
        }
    }

    /**
     * 设置新的筛选参数值
     */
    fun setScreenAccountValue(areaId: String, been: ScreenFieldBeen) {
        // Copies the filter field by field instead of replacing screenBeen, so tagType survives;
        // areaId comes from the parameter, not from been.areaId.
        this.areaId = areaId
        screenBeen.sortType = been.sortType
        screenBeen.areaId = areaId
        screenBeen.startLevel = been.startLevel
        screenBeen.targetLevel = been.targetLevel
        screenBeen.lowPrice = been.lowPrice
        screenBeen.highPrice = been.highPrice
        screenBeen.ispId = been.ispId
        screenBeen.orderType = been.orderType
        screenBeen.hacking = been.hacking
        // Reloads only while the page is visible to the user; a hidden page keeps the new filter
        // for its next request.
        if (userVisibleHint) {
            autoRefresh()
        }
    }

    override fun setGameListDataBeenView(been: GameListDataBeen) {
        // A null page leaves the list as it was, and a null list inside the page is shown as an
        // empty list.
        been.page?.let {
            setDataTotal(it.total)
            setListData(it.list ?: ArrayList())
        }
    }

    /**
     * Clears the shown rows by passing an empty list.
     */
    override fun setGameListEmptyView() {
        setListData(ArrayList())
    }
}
