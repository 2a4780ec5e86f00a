/*
 * Fetches game types through a model and passes them to the view. The handler is registered in
 * init, so results from gameGameTypes reach the view through setGameTypesBeenView.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.game_type.MainGameTypesBeen
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountHandler
import com.dorvatra.acting_practice_100.mvp.model.ReleaseAccountModel
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountMainView

class ReleaseAccountMainPresenter : BasePresenter<ReleaseAccountMainView>() {

    val releaseAccountModel: ReleaseAccountModel = createModel(ReleaseAccountModel())
    /**
     * Forwards both callbacks through a safe call, so nothing happens when getView() is null.
     */
    val releaseAccountHandler: ReleaseAccountHandler = object : ReleaseAccountHandler {
        override fun setGameTypesBeenHandler(gameType: MainGameTypesBeen) {
            getView()?.setGameTypesBeenView(gameType)
        }

        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }
    }

    init {
        // Initializers run in declaration order, so the model and the handler both exist here.
        releaseAccountModel.setModelHandler(releaseAccountHandler)
    }

    fun gameGameTypes(context: Context) {
        releaseAccountModel.gameGameTypes(context)
    }
}
