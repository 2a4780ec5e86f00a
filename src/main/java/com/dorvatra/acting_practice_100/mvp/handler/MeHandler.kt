package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.MeInfoBeen

/**
 * "我"页面
 */
interface MeHandler: BaseHandler {

    // 设置个人之信息
    fun setMeInfoBeenH(been: MeInfoBeen)

    // 设置总金额
    fun setAccountBalanceH(accountBalance: Double)
}
