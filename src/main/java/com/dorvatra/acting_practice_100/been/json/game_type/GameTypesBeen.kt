/*
 * Groups WapGameBeen entries into three nullable lists.
 */
package com.dorvatra.acting_practice_100.been.json.game_type

import com.dorvatra.acting_practice_100.been.json.WapGameBeen

/**
 * description：游戏子分类
 */
class GameTypesBeen {
    /**
     * The only list here that allows adding or removing entries.
     */
    var wapGame: MutableList<WapGameBeen>? = null
    var pcGame: List<WapGameBeen>? = null
    var steam: List<WapGameBeen>? = null
}
