/*
 * Loads the user-centre data for a role and passes it to the view. userCenter calls the model, and
 * the model reports back through the handler. The handler forwards profile data, the account
 * balance or a toast message to the view.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.MeInfoBeen
import com.dorvatra.acting_practice_100.mvp.handler.MeHandler
import com.dorvatra.acting_practice_100.mvp.model.MeModel
import com.dorvatra.acting_practice_100.mvp.view.MeView

class MePresenter: BasePresenter<MeView>() {

    private val meModel: MeModel = createModel(MeModel())

    private val meHandler = object : MeHandler {
        override fun setMeInfoBeenH(been: MeInfoBeen) {
            // The view is null-checked, so a result that arrives while no view is attached is
            // dropped.
            view?.setMeInfoBeenView(been)
        }

        override fun setAccountBalanceH(accountBalance: Double) {
            view?.setAccountBalanceView(accountBalance)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        meModel.setModelHandler(meHandler)
    }

    fun userCenter(context: Context, role: String) {
        meModel.userCenter(context, role)
    }
}
