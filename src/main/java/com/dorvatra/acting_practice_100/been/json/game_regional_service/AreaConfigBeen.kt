package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：游戏区服
 */
class AreaConfigBeen {
    //区服id
    var id: Int? = null
    //区服名称
    var title: String? = null
    //所属运营商id
    var ispId: Int? = null
}
