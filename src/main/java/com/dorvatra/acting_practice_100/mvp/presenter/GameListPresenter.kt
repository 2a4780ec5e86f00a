/*
 * Feeds a game account list screen. Requests for accounts and level filters go straight to
 * GameListModel, and the model's results come back through gameListHandler, which relays each one
 * to the matching GameListView method. The handler is a property initialized in declaration order,
 * so it already exists when the init block at the end registers it with the model.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.mvp.handler.GameListHandler
import com.dorvatra.acting_practice_100.mvp.model.GameListModel
import com.dorvatra.acting_practice_100.mvp.view.GameListView

class GameListPresenter : BasePresenter<GameListView>() {
    private var gameListModel: GameListModel = createModel(model = GameListModel())

    /**
     * Returns nothing: any outcome reaches the view only through the handler callbacks below,
     * after the model invokes them.
     */
    fun getAccounts(context: Context, id: String, pageSize: Int, pageNum: Int, screenBeen: ScreenFieldBeen) {
        gameListModel.getAccounts(context, id, pageSize, pageNum, screenBeen)
    }

    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        gameListModel.getSimpleLevel(context, id, tagType)
    }

    private val gameListHandler = object : GameListHandler {
        override fun singleHandler(state: String?, data: Boolean) {
            super.singleHandler(state, data)
        }

        override fun setGameListDataBeenH(been: GameListDataBeen) {
            view?.setGameListDataBeenView(been)
        }

        override fun setGameListEmpty() {
            view?.setGameListEmptyView()
        }

        // The three list callbacks share the type MutableList<SimpleLevelValueBeen>. Only the
        // method the model calls decides which view list gets filled, so calling the wrong one on
        // the model side would fill the wrong list.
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
     * Relies on gameListHandler being declared above, so the handler exists before it is
     * registered. Registration happens once, during construction.
     */
    init {
        gameListModel.setModelHandler(gameListHandler)
    }

}
