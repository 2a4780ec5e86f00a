package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：游戏区服数据
 */
class RegionalServiceBeen {
    //系统列表
    var osTypes : List<OsTypesBeen>? = null
    //运营商列表
    var isps : List<IspsBeen>? = null
}
