/*
 * Holds two nullable lists of the same item type; each stays null, not empty, until set.
 */
package com.dorvatra.acting_practice_100.been.json.attention

class GameAttentionDataBeen {

    var userList: MutableList<GameAttentionDataListBeen>? = null

    var attentions: MutableList<GameAttentionDataListBeen>? = null

}
