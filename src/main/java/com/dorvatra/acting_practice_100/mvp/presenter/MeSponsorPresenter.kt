/*
 * Lists double-play applications for an account page by page and cancels an application by id.
 * Both requests go to the model. Its replies come back through the handler, which forwards the
 * data page, the cancel result or a toast message to the view when one is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.MeSponsorHandler
import com.dorvatra.acting_practice_100.mvp.model.MeSponsorModel
import com.dorvatra.acting_practice_100.mvp.view.MeSponsorView

class MeSponsorPresenter: BasePresenter<MeSponsorView>() {

    private val meSponsorModel = createModel(MeSponsorModel())

    private val meSponsorHandler = object : MeSponsorHandler {
        override fun cancelApplyResultH() {
            view?.cancelApplyResultV()
        }

        override fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen) {
            view?.setRequestDoublePlaysDataBeenView(been)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

    }

    init {
        meSponsorModel.setModelHandler(meSponsorHandler)
    }

    fun getDoublePlayApplys(context: Context, pageSize: Int, pageNum: Int, accountId: String) {
        meSponsorModel.getDoublePlayApplys(context, pageSize, pageNum, accountId)
    }

    /**
     * This call returns nothing; the view learns of success only through cancelApplyResultV from
     * the handler.
     */
    fun cancelApply(context: Context, applyId: String) {
        meSponsorModel.cancelApply(context, applyId)
    }
}
