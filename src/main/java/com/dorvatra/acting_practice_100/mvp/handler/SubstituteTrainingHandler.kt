/*
 * Declares the callbacks that deliver training setup data to the view. These are the home hot game
 * types, the area names for a game type, and three SimpleLevelValueBeen lists for ranks, hacking
 * options and order types.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesDataBeen

interface SubstituteTrainingHandler : BaseHandler {
    /**
     * Receives the whole home hot game types payload in one call.
     */
    fun getHomeHotGameTypesDataBeenHandler(homeHotGameTypesDataBeen: HomeHotGameTypesDataBeen)


    /**
     * gametype 对应的warpconfig 的data
     */
    fun setGameWarpAreaConfigBeenH(areaNameList: MutableList<GameWarpAreaConfigAreaNameBeen>)

    //获取到了段位数据
    fun setSimpleLevelBeenListH(simpleLevelBeenList: List<SimpleLevelValueBeen>)

    //获取到了段位开挂数据
    fun setHackingListBeenListH(hackingListBeenList: List<SimpleLevelValueBeen>)

    /**
     * Carries order type options, using the same SimpleLevelValueBeen item type as the rank lists.
     */
    fun setOrderTypesBeenListH(orderTypesBeenList: List<SimpleLevelValueBeen>)

}
