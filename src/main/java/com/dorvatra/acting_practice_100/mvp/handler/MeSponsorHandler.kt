package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen

/**
 * 打手发起申请
 */
interface MeSponsorHandler: BaseHandler {

    // 双排申请列表
    fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen)

    // 取消申请
    fun cancelApplyResultH()
}
