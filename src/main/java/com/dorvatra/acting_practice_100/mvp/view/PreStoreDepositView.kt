/*
 * Screen callbacks for receiving an order: the receive result, the account balance as a Double,
 * navigation by order ID to double row or detail, and closing.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.order.OrderReceiveBeen

interface PreStoreDepositView : IBaseView {
    fun setRecOrderResultBeenV(been: OrderReceiveBeen)
    fun setAccountBalanceBeenV(balance: Double)
    fun intentOpenDoubleRow(orderId: String)
    fun intentOrderDetail(orderId: String)
    fun finishRecOrder()
}
