/*
 * Declares callbacks that deliver level choice data and ask for the default level selection.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceDataBeen

interface ThugsLevelChoiceListHandler : BaseHandler {

    /**
     * Receives the parsed ThugsLevelChoiceDataBeen in one call.
     */
    fun getThugsLevelChoiceDataBeenHandler(thugsLevelChoiceDataBeen: ThugsLevelChoiceDataBeen)

    //设置默认的段位低的那个item
    fun setDefaultShowGameThugsLevelResultH()
}
