/*
 * Mutable holder for a list of AreaConfigBeen entries, null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：游戏分区及服务器
 */
class GameAreaConfigBeen {
    var areas:List<AreaConfigBeen>? = null
}
