package com.dorvatra.acting_practice_100.been.http

// 游戏类型列表 消息体
class GameGameTypesHttpBeen {
    // 1.代练首页 2.发布订单 4.打手段位
    var type: Int = 0
    // 用户id(查询打手段位时传)
    var userId: String? = null
}
