package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen

/**
 * 他人申请双排
 */
interface DoubleRowOthersRequestHandler: BaseHandler {

    // 申请双排列表
    fun setRequestDoublePlaysDataBeenH(been: RequestDoublePlaysDataBeen)

    // 同意/拒绝申请结果回调
    fun agreeRefuseApplyResultH()
}
