/*
 * Extends BaseHandler with callbacks for an OrderReceiveBeen result and an account balance passed
 * as a plain Double rather than a bean.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order.OrderReceiveBeen

interface PreStoreDepositHandler : BaseHandler {

    fun setRecOrderResultBeenH(recOrderResultBeen: OrderReceiveBeen)

    fun setAccountBalanceBeenH(accountBalanceBeen: Double)
}
