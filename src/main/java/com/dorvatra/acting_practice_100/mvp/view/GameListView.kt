/*
 * Callbacks a presenter uses to fill the game list's filters and content. Level, sub-category and
 * order-type options all arrive as MutableList<SimpleLevelValueBeen>, so the method called, not
 * the element type, tells them apart. Server regions arrive as area-name beans. Game data comes
 * either as a GameListDataBeen or through a separate no-argument empty callback.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen

interface GameListView : IBaseView {
    /**
     *  游戏匹配段位level数据
     */
    fun setSimpleLevelBeenListView(levels: MutableList<SimpleLevelValueBeen>)

    /**
     *   游戏服务器大区
     */
    fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>)

    /**
     *  游戏服务器子分类
     */
    fun setHackingListBeenListView(levels: MutableList<SimpleLevelValueBeen>)


    /**
     *   游戏数据为空
     */
    fun setGameListEmptyView()


    /**
     *   初始化游戏显示
     */
    fun setGameListDataBeenView(been: GameListDataBeen)

    /**
     *  订单类型
     */
    fun setOrderTypesBeenListView(levels: MutableList<SimpleLevelValueBeen>)
}
