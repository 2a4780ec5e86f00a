/*
 * Holds an optional list of name entries, null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.game_list

class GameWarpAreaConfigBeen {
    var areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>? = null
}
