/*
 * Groups three optional lists of the same value type, each null until set.
 */
package com.dorvatra.acting_practice_100.been.json.game_list

class SimpleLevelBeen {

    var levels: MutableList<SimpleLevelValueBeen>? = null
    var hackingList: MutableList<SimpleLevelValueBeen>? = null
    var orderTypes: MutableList<SimpleLevelValueBeen>? = null
}
