package com.dorvatra.acting_practice_100.been.json.game_list

class SimpleLevelBeen {

    var levels: List<SimpleLevelValueBeen>? = null
    var hackingList: List<SimpleLevelValueBeen>? = null
    var orderTypes: List<SimpleLevelValueBeen>? = null
}
