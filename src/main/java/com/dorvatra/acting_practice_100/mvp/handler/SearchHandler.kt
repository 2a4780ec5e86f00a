/*
 * Extends BaseHandler with callbacks for search option lists and search results. The option lists
 * are three lists of SimpleLevelValueBeen and one list of area names, the results come as a
 * GameListDataBeen, and a separate no-argument call covers the empty case.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen

interface SearchHandler : BaseHandler {

    fun setSimpleLevelBeenListH(levels: MutableList<SimpleLevelValueBeen>)

    /**
     * Uses the same SimpleLevelValueBeen element type as the levels and order types lists.
     */
    fun setHackingListBeenListH(hackingList: MutableList<SimpleLevelValueBeen>)

    fun setGameWarpAreaConfigBeenH(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>)

    fun setOrderTypesBeenListH(orderTypes: MutableList<SimpleLevelValueBeen>)

    fun setGameListDataBeenH(been: GameListDataBeen)

    fun setGameListEmpty()
}
