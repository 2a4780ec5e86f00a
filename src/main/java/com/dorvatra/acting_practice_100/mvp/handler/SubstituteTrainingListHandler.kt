/*
 * Declares how a game list query reports back: either a parsed GameListDataBeen or a separate
 * signal that nothing came back.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen

interface SubstituteTrainingListHandler : BaseHandler {
    //查询游戏列表 => 获取游戏列表后需要更新一下游戏列表所需要的参数
    fun setGameListDataBeenH(gameListDataBeen: GameListDataBeen)
    //返回空
    fun setGameListEmpty()


}
