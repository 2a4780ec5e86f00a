package com.dorvatra.acting_practice_100.been.json.order

class OrderListDataPageListBeen {
    var nickName: String = ""
    var recUserNickName: String = ""
    var tipMsg: String = ""
    var title: String = ""
    var hour: String = ""
    var areaName: String = ""
    var price: String = ""
    var deposit: String = ""
    var roleName: String = ""
    var id: String = ""
    var typeVal=0//按比例返还 0/全款 1/滞纳金
    var gameTypeId=0//游戏主键
    var goodSelect=0//擅长艺人 0/不喜欢 1/
    var workerLevel=0//工人等级
    var status=0//订单状态 0/待审核 1/待接单 2/打单中 3/待接受取消 4/已取消 5/待审核 6/审核失败
    /**
     * Role codes match OrderDetailBeen.currentRole; 0 is only the unset default.
     */
    var currentRole=0//1/发单者 2/接单者 3/非当前订单参与者
    /**
     * Unlike the other codes here, this one is a String, so compare against "0" and not 0.
     */
    var orderReceiveType="0"//可接单方式
    var recDate:Long=0//接单时间
    var canDoublePlay:Boolean=false//支持二打一模式
}
