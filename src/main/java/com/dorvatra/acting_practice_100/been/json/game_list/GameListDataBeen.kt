/*
 * Wraps one optional page object, which stays null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.game_list

class GameListDataBeen {

    var page: GameListDataPageBeen? = null
}
