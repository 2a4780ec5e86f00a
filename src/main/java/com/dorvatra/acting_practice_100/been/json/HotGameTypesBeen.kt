/*
 * id and typeVal default to -1, while img and name default to empty.
 */
package com.dorvatra.acting_practice_100.been.json

class HotGameTypesBeen {

    var id: Int = -1

    var typeVal: Int = -1

    var img: String = ""

    var name: String = ""
}
