/*
 * Presenter for the list of double-play requests sent by other users. It forwards paging and agree
 * or refuse actions to the model. An anonymous handler registered in init passes the loaded data,
 * the action result and toasts back to the view when one is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.DoubleRowOthersRequestHandler
import com.dorvatra.acting_practice_100.mvp.model.DoubleRowOthersRequestModel
import com.dorvatra.acting_practice_100.mvp.view.OthersRequestView

class OthersRequestPresenter : BasePresenter<OthersRequestView>() {
    private val othersRequestModel = createModel(DoubleRowOthersRequestModel())
    private val othersRequestHandler = object : DoubleRowOthersRequestHandler {
        override fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen) {
            view?.setRequestDoublePlaysDataBeenView(been)
        }

        override fun agreeRefuseApplyResultH() {
            view?.agreeRefuseApplyResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        othersRequestModel.setModelHandler(othersRequestHandler)
    }

    //双排申请列表
    fun getDoublePlayApplys(context: Context, pageSize: Int, pageNum: Int, accountId: String) {
        // pageSize and pageNum are passed unchanged, so any paging bounds or page numbering rules
        // are left to the model.
        othersRequestModel.getDoublePlayApplys(context, pageSize, pageNum, accountId)
    }

    //同意、拒绝请求申请
    fun agreeRefuseApply(context: Context, applyId: String, status: Int) {
        // status is passed unchanged. The result callback carries no data, so the view must keep
        // track of which request it acted on.
        othersRequestModel.agreeRefuseApply(context, applyId, status)
    }

}
