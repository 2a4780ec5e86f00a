/*
 * Presenter for the search screen: it asks its model for a paged, filtered account list and for
 * level or score options. It registers an anonymous handler with the model in init. The model
 * reports back through the handler's callbacks: list data, an empty list, level lists, order type
 * lists, hacking lists and area names. Each callback is relayed to the view if one is attached.
 * The presenter itself only passes arguments through and does no filtering or paging.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.mvp.handler.SearchHandler
import com.dorvatra.acting_practice_100.mvp.model.SearchModel
import com.dorvatra.acting_practice_100.mvp.view.SearchView

class SearchPresenter : BasePresenter<SearchView>() {
    private val searchModel: SearchModel = createModel(SearchModel())


    /**
     * Every callback forwards its argument unchanged through a safe call on view, so results are
     * dropped when no view is attached.
     */
    private val searchHandler = object : SearchHandler {
        override fun setGameListDataBeenH(been: GameListDataBeen) {
            view?.setGameListDataBeenView(been)
        }

        // An empty result has its own callback with no data, separate from setGameListDataBeenH.
        override fun setGameListEmpty() {
            view?.setGameListEmptyView()
        }

        override fun setSimpleLevelBeenListH(levels: MutableList<SimpleLevelValueBeen>) {
            view?.setSimpleLevelBeenListView(levels)
        }


        override fun setOrderTypesBeenListH(levels: MutableList<SimpleLevelValueBeen>) {
            view?.setOrderTypesBeenListView(levels)
        }

        override fun setHackingListBeenListH(levels: MutableList<SimpleLevelValueBeen>) {
            view?.setHackingListBeenListView(levels)
        }

        override fun setGameWarpAreaConfigBeenH(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
            view?.setGameWarpAreaConfigBeenView(areaNames)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    /**
     * Registration happens after searchModel and searchHandler are set up, because both are
     * declared above this block.
     */
    init {
        searchModel.setModelHandler(searchHandler)
    }

    /**
     * Description:    返回游戏列表信息
     *
     * @param pageSize	页面显示行数
     * @param pageNum	当前页数
     */
    fun getAccounts(
        context: Context,
        id: String,
        pageSize: Int,
        pageNum: Int,
        screenBeen: ScreenFieldBeen
    ) {
        // The screenBeen filter and the paging values go to the model unchanged. Any checking of
        // them is left to the model.
        searchModel.getAccounts(context, id, pageSize, pageNum, screenBeen)
    }

    /**
     * Description:   点击等级或分数接口
     */
    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        // tagType is passed through as given, and the result comes back through one of the
        // handler's list callbacks.
        searchModel.getSimpleLevel(context, id, tagType)
    }
}
