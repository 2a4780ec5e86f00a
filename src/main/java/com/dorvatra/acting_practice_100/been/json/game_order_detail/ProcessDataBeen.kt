/*
 * Pairs an optional process entry list, null until set, with an integer role.
 */
package com.dorvatra.acting_practice_100.been.json.game_order_detail

class ProcessDataBeen {

    var processList: MutableList<ProcessListBeen>? = null
    /*当前身份*/
    var currentRole: Int = 0
}
