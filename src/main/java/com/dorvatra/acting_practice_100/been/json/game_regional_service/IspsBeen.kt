package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：运营商
 */
class IspsBeen {
    //运营商id
    var id: Int? = null
    //运营商类型
    var ispType: Int? = null
    //运营商名称
    var title: String? = null
    //所属系统id
    var osId: Int? = null
}
