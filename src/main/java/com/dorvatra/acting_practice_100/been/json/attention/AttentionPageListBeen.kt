/*
 * Mutable holder whose strings default to empty and whose hasAttentionHim flag starts false.
 */
package com.dorvatra.acting_practice_100.been.json.attention

class AttentionPageListBeen {


    var headImg: String = ""

    var nickName: String = ""

    var levelName: String = ""

    var userId: String = ""

    var hasAttentionHim: Boolean = false

    var attentionType = 1



}
