package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_order_detail.GameOrderDetailDataBeen

/**
 * 游戏订单详情
 */
interface GameOrderDetailHandler: BaseHandler {

    // 游戏单详情
    fun setGameOrderDetailDataBeenH(been: GameOrderDetailDataBeen)

    // 添加或取消收藏的结果
    fun addCollectionResultH(result: Boolean, collectionType: Int)

    // 跳转到押金页面
    fun intentDepositActivityH()

    // 没设置支付密码
    fun noSetPayPasswordH()

    // 跳转到充值页面
    fun intentNoAccountBalance()
}
