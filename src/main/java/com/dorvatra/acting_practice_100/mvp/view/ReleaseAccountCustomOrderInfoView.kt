/*
 * Declares the callbacks a custom-order account-release screen implements on top of IBaseView.
 * Each result arrives as its own bean: game config, regional service data, contact info and the
 * published account detail. The save outcome is the only result reported as a plain value. The
 * interface fixes no order among these calls, so the implementation must handle each one whenever
 * it arrives.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.PublishAccountDetailBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen

interface ReleaseAccountCustomOrderInfoView : IBaseView {

    fun getGameConfigBeenV(typeConfigBeen: GameConfigBeen)

    /**
     * The result is a Boolean rather than a no-argument signal, so the implementation must handle
     * both true and false.
     */
    fun saveGameAccountResultV(result: Boolean)

    fun getRegionalServiceBeenV(been: RegionalServiceBeen)

    fun getContactBeenV(been: ReleaseGetConcatBeen)

    fun getPublishAccountDetailBeenV(been: PublishAccountDetailBeen)
}
