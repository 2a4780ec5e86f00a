/*
 * Extends BaseHandler with four callbacks for game config, preferred price, contact data and a
 * Boolean save result. Its getGameConfigBeenH, getContactBeenH and saveGameAccountResultH match
 * the signatures in ReleaseAccountCustomOrderInfoHandler, and preferred price takes the place of
 * the regional and detail data found there.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.PreferredPriceBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen

interface ReleaseAccountOrderInfoHandler : BaseHandler {
    fun getGameConfigBeenH(typeConfigBeen: GameConfigBeen)
    fun getPreferredPriceBeenH(preferredPriceBeen: PreferredPriceBeen)
    fun getContactBeenH(been: ReleaseGetConcatBeen)
    fun saveGameAccountResultH(result: Boolean)
}
