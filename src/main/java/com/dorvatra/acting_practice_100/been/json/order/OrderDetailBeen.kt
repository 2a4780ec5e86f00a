/*
 * Mutable holder for one order's full detail, with no logic of its own. Every field starts from a
 * non-null default (empty string, zero or false), so a fresh instance has no nulls to check.
 */
package com.dorvatra.acting_practice_100.been.json.order

class OrderDetailBeen {
    var id: String = ""
    var accountNum: String = ""
    var recUserId: String = ""
    var recUserConcatQQ: String = ""
    var recUserConcatPhone: String = ""
    var recUserCancelCount: String = ""
    var recUserHeadImg: String = ""
    var recUserNickName: String = ""
    var gameTypeId: Int=0//游戏主键
    var headImg: String = ""//图片
    var appointName: String = ""//明星战队
    var areaName: String = ""// 大区
    var validPhone: String = ""
    var hasFollowPubUser = false
    var hasFollowRecUser = false
    var buttonStatus = 0
    var canDoublePlay=false//可否二打一
    var safeDeposit: Int=0//押金
    var efficDeposit: Int=0//押金
    var info: String = ""
    /**
     * The default 0 is none of the listed role codes 1 to 3, so an unset value matches no role.
     */
    var currentRole = 0//当前身份 1/发布者;2/接单者;3/非参与者;
    var concatQQ: String = ""
    var concatPhone: String = ""
    var nickName: String = ""
    var tipMsg: String = ""
    var title: String = ""
    var hour: String = ""
    var require: String = ""
    var cancelUserId: String = ""
    /**
     * Price is held as text, unlike the Int deposit fields, so any arithmetic on it needs a parse
     * first.
     */
    var price: String = ""
    var hackingLevel: String = ""
    /**
     * The default 0 is the first listed type, so an unset value reads as that type.
     */
    var type: Int = 0// 发单者 0/雷单者 1/
    var examineHour: String = ""
    var status=0//订单状态 0/待审核 1/待接单 2/打单中 3/待接受取消 4/已取消 5/待审核 6/审核失败
    var examineCount: String = ""
    var hasFirstImg: Boolean = false
    var hasProcessImg: Boolean = false//过程
    var hasFinishImg: Boolean = false//完成
    var pwd:String= ""
    var account:String= ""
    var recUserCount: Int=0//需要接单的人数
    var roleName: String=""
    var NotRecStr: String=""
    /**
     * Publish, receive and end times are Long values that start at 0.
     */
    var publishDate:Long=0
    var recDate:Long=0
    var endDate:Long=0
    var cusInUserId=""//申请客服的人
    var cusInTime=""
    var cusDealTime=""
    var agreeCancelMsg=""
    var publishUserId: String=""//发布者id

}
