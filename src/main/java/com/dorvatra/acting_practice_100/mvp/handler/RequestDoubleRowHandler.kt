/*
 * Extends BaseHandler with callbacks for RequestDoublePlaysDataBeen data and a no-argument
 * apply-double-play result.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen

interface RequestDoubleRowHandler : BaseHandler {

    fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen)

    fun applyDoublePlayResultH()
}
