/*
 * Holds one nullable GameConfigBeen, which is null until something assigns it.
 */
package com.dorvatra.acting_practice_100.been.json.game_config

class GameTypeConfigBeen {


    var typeConfig: GameConfigBeen? = null
}
