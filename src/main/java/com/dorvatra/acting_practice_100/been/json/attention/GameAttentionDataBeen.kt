package com.dorvatra.acting_practice_100.been.json.attention

class GameAttentionDataBeen {

    var userList: List<GameAttentionDataListBeen>? = null

    var attentions: List<GameAttentionDataListBeen>? = null

}
