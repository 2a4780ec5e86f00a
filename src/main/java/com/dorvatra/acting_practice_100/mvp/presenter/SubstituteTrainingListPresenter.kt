/*
 * Requests one page of game accounts for an id and a set of filters from the model. Through a
 * handler set up in init, it then hands the view either that page's data or a signal that the page
 * is empty.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.SubstituteTrainingListHandler
import com.dorvatra.acting_practice_100.mvp.model.SubstituteTrainingListModel
import com.dorvatra.acting_practice_100.mvp.view.SubstituteTrainingListView

/**
 * 陪玩大厅分页数据
 */
class SubstituteTrainingListPresenter : BasePresenter<SubstituteTrainingListView>() {
    private val substituteTrainingModel: SubstituteTrainingListModel =
        createModel(SubstituteTrainingListModel())

    private val substituteTrainingListHandler = object : SubstituteTrainingListHandler {
        // An empty result arrives as a separate callback with no data, so the view handles it
        // apart from a page that has data.
        override fun setGameListEmpty() {
            view?.setGameListEmptyView()
        }

        override fun setGameListDataBeenH(been: GameListDataBeen) {
            view?.setGameListDataBeenView(been)
        }
    }

    init {
        substituteTrainingModel.setModelHandler(substituteTrainingListHandler)
    }

    /**
     * 获取游戏账户列表
     */
    fun getAccounts(
        context: Context,
        id: String,
        pageSize: Int,
        pageNum: Int,
        screenBeen: ScreenFieldBeen
    ) {
        // Page size, page number and filters pass through here without checks.
        substituteTrainingModel.getAccounts(context, id, pageSize, pageNum, screenBeen)
    }
}
