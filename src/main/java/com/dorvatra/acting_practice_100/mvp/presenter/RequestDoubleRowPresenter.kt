/*
 * Presenter for double play requests: it asks its model for a page of double play entries and
 * sends applications for one entry. Results come back through an anonymous handler that the init
 * block registers with the model. The handler passes the data, the apply result and toasts on to
 * the view, if one is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.RequestDoubleRowHandler
import com.dorvatra.acting_practice_100.mvp.model.RequestDoubleRowModel
import com.dorvatra.acting_practice_100.mvp.view.RequestDoubleRowView

class RequestDoubleRowPresenter : BasePresenter<RequestDoubleRowView>() {
    private val requestDoubleModel: RequestDoubleRowModel =
        createModel(RequestDoubleRowModel())
    /**
     * Each callback uses a safe call on view, so results that come after the view is detached are
     * dropped.
     */
    private val requestDoubleHandler = object : RequestDoubleRowHandler {
        override fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen) {
            view?.setRequestDoublePlaysDataBeenView(been)
        }

        override fun applyDoublePlayResultH() {
            view?.applyDoublePlayResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    /**
     * The handler property is declared above this block, so it is already set when it is
     * registered here.
     */
    init {
        requestDoubleModel.setModelHandler(requestDoubleHandler)
    }

    /**
     * 获取双排信息
     */
    fun getDoublePlays(context: Context, pageSize: Int, pageIndex: Int, accountId: String) {
        // The paging values and accountId are passed to the model as they are, with no range check
        // here.
        requestDoubleModel.getDoublePlays(context, pageSize, pageIndex, accountId)
    }

    /**
     * 申请双排信息
     */
    fun applyDoublePlay(context: Context, id: String, accountId: String) {
        // Success reaches the view through applyDoublePlayResultH, which carries no data.
        requestDoubleModel.applyDoublePlay(context, id, accountId)
    }
}
