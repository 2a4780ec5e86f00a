/*
 * Wraps one optional detail object, which stays null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.game_order_detail

class GameOrderDetailDataBeen {

    var info: GameOrderDetailDataInfoBeen? = null
}
