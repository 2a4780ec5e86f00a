/*
 * Pairs a type name with a choice flag, unchosen by default.
 */
package com.dorvatra.acting_practice_100.been.json

class GameTypeTitleBeen {
    var typeName: String = ""
    var isChoice: Boolean = false
}
