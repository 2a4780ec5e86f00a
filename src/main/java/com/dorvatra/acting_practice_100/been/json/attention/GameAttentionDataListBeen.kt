/*
 * Mutable item whose strings default to empty; isCanChoice starts true and isChoice starts false.
 */
package com.dorvatra.acting_practice_100.been.json.attention

class GameAttentionDataListBeen {


    var headImg: String = ""

    var nickName: String = ""

    var levelName: String = ""

    var userId: String = ""

    var id: String = ""

    var isCanChoice: Boolean = true

    var isChoice: Boolean = false

}
