package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：系统类型
 */
class OsTypesBeen {
    //系统id
    var id: Int? = null
    //系统类型
    var osType: Int? = null
    //系统名称
    var title: String? = null
    //所属游戏类型id
    var gameTypeId: Int? = null
}
