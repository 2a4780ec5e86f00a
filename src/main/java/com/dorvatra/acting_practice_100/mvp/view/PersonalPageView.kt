/*
 * Screen callbacks for a personal page: the loaded page data, plus a separate success callback for
 * each of follow, cancel follow, add black and cancel black.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.PersonalPageBeen

interface PersonalPageView : IBaseView {
    fun setPersonalPageBeenV(been: PersonalPageBeen)
    fun followSuccessV()
    fun cancelFollowSuccessV()
    fun addBlackResultV()
    fun cancelBlackResultV()
}
