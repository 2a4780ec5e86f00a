package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen

/**
 * 游戏列表
 */
interface GameListHandler: BaseHandler {

    // 设置游戏列表数据
    fun setGameListDataBeenH(been: GameListDataBeen)

    // 设置游戏列表为空
    fun setGameListEmpty()

    // 设置一层等级
    fun setSimpleLevelBeenListH(been: MutableList<SimpleLevelValueBeen>)

    // 设置游戏区服配置
    fun setGameWarpAreaConfigBeenH(been: MutableList<GameWarpAreaConfigAreaNameBeen>)

    // 设置作弊列表
    fun setHackingListBeenListH(been: MutableList<SimpleLevelValueBeen>)

    // 设置订单类型
    fun setOrderTypesBeenListH(been: MutableList<SimpleLevelValueBeen>)
}
