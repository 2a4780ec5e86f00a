/*
 * Pairs category groups with hot game types, both null by default.
 */
package com.dorvatra.acting_practice_100.been.json.game_type

import com.dorvatra.acting_practice_100.been.json.HotGameTypesBeen

/**
 * description：游戏主页分类
 */
class MainGameTypesBeen {
    var gameTypes: List<GameTypesBeen>? = null
    /**
     * Mutable, unlike gameTypes.
     */
    var hotGameTypes: MutableList<HotGameTypesBeen>? = null
}
