/*
 * Declares how a presenter hands the advanced substitute-training screen its option lists,
 * hot-game data and game area names. Each call passes beans that have already been parsed.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesDataBeen

/**
 * @ProjectName: 演练场100
 * @Description: 高级找代练界面
 */

interface SubstituteTrainingView : IBaseView {
    /**
     * 游戏难度
     */
    fun setSimpleLevelBeenListView(levels: List<SimpleLevelValueBeen>)

    /**
     * 发单类型
     */
    fun setOrderTypesBeenListView(levels: List<SimpleLevelValueBeen>)

    /**
     * Receives the same SimpleLevelValueBeen list type as the difficulty and order-type setters.
     */
    fun setHackingListBeenListView(levels: List<SimpleLevelValueBeen>)

    /**
     * 热门游戏
     */
    fun getHomeHotGameTypesDataBeenView(been: HomeHotGameTypesDataBeen)

    /**
     * 游戏大区列表
     */
    fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>)
}
