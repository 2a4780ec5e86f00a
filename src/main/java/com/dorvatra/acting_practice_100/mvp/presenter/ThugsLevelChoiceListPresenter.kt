/*
 * Presenter that passes game type list and default-show requests to its model and relays the
 * model's callbacks back to the attached view. The model comes from createModel and is given an
 * anonymous handler in init. Each handler callback calls the matching view method through
 * getView()?, so any result that arrives while no view is attached is dropped.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.ThugsLevelChoiceListHandler
import com.dorvatra.acting_practice_100.mvp.model.ThugsLevelChoiceListModel
import com.dorvatra.acting_practice_100.mvp.view.ThugsLevelChoiceListView

class ThugsLevelChoiceListPresenter : BasePresenter<ThugsLevelChoiceListView>() {

    private val thugsLevelChoiceListModel = createModel(ThugsLevelChoiceListModel())
    private val thugsLevelChoiceHandler = object : ThugsLevelChoiceListHandler {
        override fun getThugsLevelChoiceDataBeenHandler(been: ThugsLevelChoiceDataBeen) {
            getView()?.getThugsLevelChoiceDataBeenView(been)
        }

        override fun setDefaultShowGameThugsLevelResultH() {
            getView()?.setDefaultShowGameThugsLevelResultV()
        }

        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }

    }

    /**
     * This block runs after both property initializers because Kotlin runs them in declaration
     * order, so the handler passed here is already built.
     */
    init {
        thugsLevelChoiceListModel.setModelHandler(thugsLevelChoiceHandler)
    }

    /**
     *   获取游戏类型列表
     */
    fun gameGameTypes(context: Context, userId: String) {
        thugsLevelChoiceListModel.gameGameTypes(context, userId)
    }

    /**
     *   查看默认显示游戏的结果
     */
    fun setDefaultShow(context: Context, typeVal: String) {
        thugsLevelChoiceListModel.setDefaultShow(context, typeVal)
    }

}
