/*
 * Holds one hot game's image, name, count, id and search keys.
 */
package com.dorvatra.acting_practice_100.been.json.home

import java.util.ArrayList

/**
 * description：首页热门游戏item
 */
class HomeHotGameTypesBeen {
    var img = ""
    var name = ""
    var hotNumber = 0
    var id: Int = 0
    /**
     * Starts empty, never null.
     */
    var searchKeys: ArrayList<String> = arrayListOf()
}
