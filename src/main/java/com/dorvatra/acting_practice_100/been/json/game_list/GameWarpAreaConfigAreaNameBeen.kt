/*
 * Pairs a name with a numeric id that defaults to -1.
 */
package com.dorvatra.acting_practice_100.been.json.game_list

class GameWarpAreaConfigAreaNameBeen {

    var name: String = ""
    var ispId: Int = -1
}
