/*
 * Loads the user's order browsing history one page at a time and explains its retention period in
 * a dialog. getBrowseHis passes the paging values to the model. The handler set in init forwards
 * each loaded game list and any message to the view if one is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.OrderReceiveBrowseRecordsHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderReceiveBrowseRecordsModel
import com.dorvatra.acting_practice_100.mvp.view.OrderReceiveBrowseRecordsView
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog

class OrderReceiveBrowseRecordsPresenter : BasePresenter<OrderReceiveBrowseRecordsView>() {
    private val orderReceiveBrowseRecordsModel =
        createModel(OrderReceiveBrowseRecordsModel())

    init {
        orderReceiveBrowseRecordsModel.setModelHandler(object : OrderReceiveBrowseRecordsHandler {
            override fun setGameListDataBeenH(been: GameListDataBeen) {
                view?.setGameListDataBeenView(been)
            }

            override fun showToast(msg: String) {
                view?.showToast(msg)
            }
        })
    }

    /**
     * Results come back through setGameListDataBeenH, not as a return value; if the view is
     * detached by then, the null-safe call drops them.
     */
    fun getBrowseHis(context: Context, pageSize: Int, pageIndex: Int) {
        orderReceiveBrowseRecordsModel.getBrowseHis(context,pageSize,pageIndex)
    }

    /**
     * A one-button informational dialog saying records are kept for 30 days; it has no callback.
     */
    fun showBrowseRecordDesDialog(context: Context) {
        val dialog=CommonCenterOneButDialog(context,"浏览记录说明","我们将会为您保留最近30天的浏览记录，超过30天后会进行清除。","好的")
        dialog.show()
    }
}
