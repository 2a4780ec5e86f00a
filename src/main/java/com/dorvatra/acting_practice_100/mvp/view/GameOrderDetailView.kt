/*
 * View callbacks for order details: one delivers the detail bean, and three data-free ones lead to
 * deposit, unset pay password or recharge handling. The collection callback reports a Boolean
 * result together with an Int collectionType.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

import com.dorvatra.acting_practice_100.been.json.game_order_detail.GameOrderDetailDataBeen

interface GameOrderDetailView : IBaseView {
    /**
     *   初始化订单详情数据
     */
    fun setGameOrderDetailDataBeenView(been: GameOrderDetailDataBeen)


    /**
     * 跳转到存入保证金页
     */
    fun intentDepositActivityV()

    /**
     * 显示未设置支付密码
     */
    fun noSetPayPasswordV()

    /**
     * 跳转到充值页
     */
    fun intentNoAccountBalanceV()

    /**
     * 添加/取消 收藏
     */
    fun addCollectionResultView(result: Boolean, collectionType: Int)

}
