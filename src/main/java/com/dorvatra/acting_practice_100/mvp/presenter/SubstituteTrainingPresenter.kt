/*
 * Loads the play hall data: the hot game types, and the filter lists for a chosen game. It does
 * this by sending two requests to one model. The model answers through a handler set up in init,
 * which has five data callbacks plus a toast, each passed unchanged to the view.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.SubstituteTrainingHandler
import com.dorvatra.acting_practice_100.mvp.model.SubstituteTrainingModel
import com.dorvatra.acting_practice_100.mvp.view.SubstituteTrainingView

/**
 * 陪玩大厅推荐接口数据
 */
class SubstituteTrainingPresenter : BasePresenter<SubstituteTrainingView>() {
    private val trainingFragmentModel: SubstituteTrainingModel =
        createModel(SubstituteTrainingModel())

    private val trainingFragmentHandler = object : SubstituteTrainingHandler {
        override fun getHomeHotGameTypesDataBeenHandler(been: HomeHotGameTypesDataBeen) {
            view?.getHomeHotGameTypesDataBeenView(been)
        }

        // Order types, simple levels and the hacking list all arrive as
        // List<SimpleLevelValueBeen>. The view can tell them apart only by which callback fires.
        override fun setOrderTypesBeenListH(levels: List<SimpleLevelValueBeen>) {
            view?.setOrderTypesBeenListView(levels)
        }

        override fun setSimpleLevelBeenListH(levels: List<SimpleLevelValueBeen>) {
            view?.setSimpleLevelBeenListView(levels)
        }
        // Area names arrive as a MutableList, unlike the read-only lists around it. The same list
        // reference goes to the view, so changes on either side are shared.
        override fun setGameWarpAreaConfigBeenH(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
            view?.setGameWarpAreaConfigBeenView(areaNames)
        }
        override fun setHackingListBeenListH(levels: List<SimpleLevelValueBeen>) {
            view?.setHackingListBeenListView(levels)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        trainingFragmentModel.setModelHandler(trainingFragmentHandler)
    }

    /**
     * 获取陪玩游戏接口
     */
    fun gameGameTypes(
        context: Context
    ) {
        trainingFragmentModel.gameGameTypes(context)
    }

    //游戏分级接口
    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        // id and tagType go to the model as they are. Which list callbacks follow is decided by
        // the model.
        trainingFragmentModel.getSimpleLevel(context, id, tagType)
    }
}
