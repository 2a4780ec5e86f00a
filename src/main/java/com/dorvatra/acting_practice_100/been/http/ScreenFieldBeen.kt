package com.dorvatra.acting_practice_100.been.http

// 首页筛选字段 消息体
class ScreenFieldBeen {
    // 游戏ID
    var gameId: String = ""
    // 标签 （tagType和area传1个 （如果tagType有多个 就用逗号平级间隔 如果area有多个也用逗号平级间隔））
    var tagType: String = ""
    // 排序规则（0.智能排序、1.连胜榜、2.段位榜）
    var sortType: Int = -1
    // 区id area（tagType和area传1个）
    var areaId: String = ""
    // 起始段位
    var startLevel: String = ""
    // 目标段位
    var targetLevel: String = ""
    // 低价格
    var lowPrice: String = ""
    // 高价格
    var highPrice: String = ""
    // 运营商 （电，网）
    var ispId: String = ""
    // 手机脚本 us安卓安全 ， ios安全，电脑工具安全 （传字符串就是多选，不传就是不限）
    var hacking: String = ""
    // 排序
    var orderType: String = ""

    // 关键字
    var searchKey: String = ""


}
