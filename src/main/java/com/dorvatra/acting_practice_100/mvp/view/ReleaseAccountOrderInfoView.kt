/*
 * Declares the order-info release screen's callbacks on top of IBaseView: game config, contact and
 * preferred price beans, plus a save notification.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.PreferredPriceBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen

interface ReleaseAccountOrderInfoView : IBaseView {

    fun getGameConfigBeenV(typeConfigBeen: GameConfigBeen)

    /**
     * Takes no argument, unlike saveGameAccountResultV in ReleaseAccountCustomOrderInfoView, so no
     * outcome value reaches the screen.
     */
    fun saveGameAccountResultView()

    fun getContactBeenV(been: ReleaseGetConcatBeen)

    fun getPreferredPriceBeenV(been: PreferredPriceBeen)
}
