/*
 * Fetches the processing steps of one order by id and hands the resulting list to the view.
 * processDetail only forwards to the model. The handler set in init relays the list and any
 * message, and drops them if no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.mvp.handler.OrderTechnologicalOrderProHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderTechnologicalOrderProModel
import com.dorvatra.acting_practice_100.mvp.view.OrderTechnologicalOrderProView

class OrderTechnologicalOrderProPresenter : BasePresenter<OrderTechnologicalOrderProView>() {
    private val technologicalOrderProModel =
        createModel(OrderTechnologicalOrderProModel())

    init {
        technologicalOrderProModel.setModelHandler(object : OrderTechnologicalOrderProHandler {
            override fun setProcessDataListBeenH(list: MutableList<ProcessListBeen>) {
                view?.setProcessDataListBeenV(list)
            }

            override fun showToast(msg: String) {
                view?.showToast(msg)
            }

        })
    }

    /**
     * Asynchronous; the list arrives through setProcessDataListBeenH.
     */
    fun processDetail(context: Context, id: String) {
        technologicalOrderProModel.processDetail(context, id)
    }
}
