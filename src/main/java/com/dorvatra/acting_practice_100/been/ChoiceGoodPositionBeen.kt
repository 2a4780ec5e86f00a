/*
 * Mutable holder pairing a position name and type code with a selected flag, unselected by
 * default.
 */
package com.dorvatra.acting_practice_100.been

class ChoiceGoodPositionBeen {
    // 是否选中
    var isChoice:Boolean = false
    // 职位
    var name: String = ""

    //  职位类型
    var goodPosition: Int = 0

}
