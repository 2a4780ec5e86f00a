/*
 * Callback contract extending BaseHandler that receives order list data and a Boolean
 * open-double-play result.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataBeen

interface OrderListHandler : BaseHandler {

    fun setOrderListDataBeenH(been: OrderListDataBeen)

    fun setOpenDoublePlayResult(result: Boolean)
}
