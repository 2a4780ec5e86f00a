/*
 * Extends IBaseView with four callbacks; only setGameListDataBeenView carries data, a
 * GameListDataBeen, while the other three take no arguments.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen

interface MyCollectionView : IBaseView{
    fun cancelCollectionResultView()
    fun setGameListEmptyView()
    fun setGameListDataBeenView(gameListDataBeen: GameListDataBeen)
    fun cleanCollectionListResultView()
}
