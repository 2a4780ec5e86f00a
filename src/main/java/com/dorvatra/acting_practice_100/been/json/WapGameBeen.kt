package com.dorvatra.acting_practice_100.been.json

/**
 * 首页游戏功能
 * */
class WapGameBeen {
    /**
     * img :
     * name :
     * id : 上游戏接口返回的Id
     * typeVal :
     */

    var img: String = ""
    var name: String = ""
    /**
     * Stays -1 until assigned, the same as typeVal.
     */
    var id: Int = -1
    var typeVal: Int = -1
}
