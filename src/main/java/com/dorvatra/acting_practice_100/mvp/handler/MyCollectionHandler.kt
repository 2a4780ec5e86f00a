/*
 * Callbacks for the collection view: list data, an empty list, and the results of cancelling or
 * clearing collections.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen

/**
 * 我的收藏
 */
interface MyCollectionHandler: BaseHandler {

    /**
     * Uses the same data type as the game list.
     */
    fun setGameListDataBeenH(been: GameListDataBeen)

    fun cancelCollectionResultH()

    fun cleanCollectionListResultH()

    fun setGameListEmpty()
}
