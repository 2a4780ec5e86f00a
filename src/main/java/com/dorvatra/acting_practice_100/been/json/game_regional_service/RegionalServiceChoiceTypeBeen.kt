/*
 * Holds one region/server choice option's selection, type and display name.
 */
package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：区服选择类型
 */
class RegionalServiceChoiceTypeBeen{
    //是否选中
    var  isChoice = false
    //显示类型
    var  regionalServiceType: Int =0
    //类型名称
    var typeName = ""
    var isOnClick = true
    /**
     * Defaults to -1 until assigned.
     */
    var level = -1

}
