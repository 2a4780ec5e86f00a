/*
 * Declares the search screen's callbacks on top of IBaseView. The list result and its empty state
 * come through separate methods. The three filter setters after setGameListEmptyView all take
 * MutableList<SimpleLevelValueBeen>, so the method called, not the element type, decides which
 * filter the list fills. Area names arrive as their own bean type.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen

interface SearchView : IBaseView {
    // 赛区信息
    fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>)

    fun setGameListDataBeenView(been: GameListDataBeen)

    /**
     * Has no parameter, so the empty state is signaled without any GameListDataBeen.
     */
    fun setGameListEmptyView()

    // 服务
    fun setOrderTypesBeenListView(levels: MutableList<SimpleLevelValueBeen>)

    // 段位
    fun setSimpleLevelBeenListView(levels: MutableList<SimpleLevelValueBeen>)

    // 账号游戏类型
    fun setHackingListBeenListView(levels: MutableList<SimpleLevelValueBeen>)
}
