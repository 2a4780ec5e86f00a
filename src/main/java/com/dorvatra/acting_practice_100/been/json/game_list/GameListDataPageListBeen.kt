/*
 * Holds one list entry as mutable fields with non-null defaults, so an unset field reads as zero,
 * empty text or false.
 */
package com.dorvatra.acting_practice_100.been.json.game_list

class GameListDataPageListBeen {

    var id: Long = 0
    /*订单简介*/
    var title: String = ""
    /*接单者等级*/
    var workerLevel: Int = 0
    /*时间*/
    var hour: Int = 0
    /*价格*/
    var price: Double = 0.0
    /*保证金*/
    var deposit: Double = 0.0
    /*ip区 或区服*/
    var areaName: String = ""
    /*发单客户*/
    var nickName: String = ""
    var goodSelect: Int = 0
    /*是否可以滑动*/
    var isSwipeEnabled: Boolean = false
    /*是否设置显示Item点击效果*/
    var isClickChoice: Boolean = false
    /**
     * Starts at -1 rather than zero.
     */
    var gameTypeId: Int = -1
}
