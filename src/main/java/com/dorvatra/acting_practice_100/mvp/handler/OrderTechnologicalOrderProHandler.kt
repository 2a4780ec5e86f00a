/*
 * Extends BaseHandler with one callback that hands the implementer a mutable list of
 * ProcessListBeen entries.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen

interface OrderTechnologicalOrderProHandler : BaseHandler {

    fun setProcessDataListBeenH(list:MutableList<ProcessListBeen>)
}
