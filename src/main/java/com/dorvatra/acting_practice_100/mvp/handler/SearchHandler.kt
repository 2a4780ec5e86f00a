package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen

interface SearchHandler : BaseHandler {

    fun setSimpleLevelBeenListH(servers: List<SimpleLevelValueBeen>)

    fun setHackingListBeenListH(list_status: List<SimpleLevelValueBeen>)

    fun setGameWarpAreaConfigBeenH(areaNames: List<GameWarpAreaConfigAreaNameBeen>)

    fun setOrderTypesBeenListH(order_type: List<SimpleLevelValueBeen>)

    fun setGameListDataBeenH(been: GameListDataBeen)

    fun setGameListEmpty()
}
