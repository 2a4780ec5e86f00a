package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen

/**
 * Declares the account-release info screen's callbacks on top of IBaseView, each delivering one
 * data set: regional services, order types and segment position levels.
 */
interface ReleaseAccountInfoView : IBaseView {

    fun getRegionalServiceBeenView(been: RegionalServiceBeen)

    fun orderTypeBeenView(been: ReleaseOrderTypeBeen)

    /**
     * Takes a read-only List, unlike the MutableList parameters in SearchView, so the
     * implementation cannot change the list it is given.
     */
    fun getSegmentPositionLevelBeenView(levels: List<SegmentPositionLevelBeen>)
}
