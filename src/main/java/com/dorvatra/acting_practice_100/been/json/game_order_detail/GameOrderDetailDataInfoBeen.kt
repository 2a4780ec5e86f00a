/*
 * Holds one order's detail as mutable properties with non-null defaults; hour, hackingLevel and
 * the examine fields are text here, though the list entry stores hour as an Int.
 */
package com.dorvatra.acting_practice_100.been.json.game_order_detail

class GameOrderDetailDataInfoBeen {

    var id: String = ""
    /**按钮状态*/
    var buttonStatus: Int = 0
    /**是否收藏*/
    var collect: Int = 0
    /*游戏账号*/
    var accountNum: String = ""
    var efficDeposit: Double = 0.0
    var gameTypeId: Int = 0
    var headImg: String = ""
    var nickName: String = ""
    var price: Double = 0.0
    /**
     * Stored as a Long, with 0 as the unset value.
     */
    var publishDate: Long = 0
    var publishUserId: String = ""
    var safeDeposit: Double = 0.0

    var require: String = ""
    /**
     * 破解等级
     */
    var hackingLevel: String = ""
    var NotRecStr: String = ""
    var info: String = ""
    /*订单简介*/
    var title: String = ""
    /*时间*/
    var hour: String = ""

    var areaName: String = ""
    var examineCount: String = ""
    var examineHour: String = ""
}
