/*
 * Wraps the list of HomeHotGameTypesBeen items.
 */
package com.dorvatra.acting_practice_100.been.json.home

/**
 * description：首页热门游戏列表
 */
class HomeHotGameTypesDataBeen {
    /**
     * Non-null, starts as an empty list.
     */
    var hotGameTypes: List<HomeHotGameTypesBeen> = arrayListOf()
}
