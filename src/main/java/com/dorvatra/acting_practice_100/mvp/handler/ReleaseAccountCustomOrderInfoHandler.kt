/*
 * Extends BaseHandler with five callbacks that hand an implementer the game config, contact data,
 * regional service data, published account detail and a Boolean save outcome. None of them returns
 * a value, and the interface itself holds no state and imposes no call order.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.PublishAccountDetailBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen

interface ReleaseAccountCustomOrderInfoHandler : BaseHandler {
    fun getGameConfigBeenH(typeConfigBeen: GameConfigBeen)
    fun getContactBeenH(contactBeen: ReleaseGetConcatBeen)
    fun saveGameAccountResultH(result: Boolean)
    fun getRegionalServiceBeenH(been: RegionalServiceBeen)
    fun getPublishAccountDetailBeenH(been: PublishAccountDetailBeen)
}
