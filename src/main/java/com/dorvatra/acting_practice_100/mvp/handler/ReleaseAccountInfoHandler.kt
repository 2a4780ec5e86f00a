/*
 * Extends BaseHandler with three callbacks delivering segment position levels, order type data and
 * regional service data to an implementer.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen

interface ReleaseAccountInfoHandler : BaseHandler {

    /**
     * Levels arrive as a MutableList of SegmentPositionLevelBeen rather than inside a wrapper
     * bean.
     */
    fun getSegmentPositionLevelBeenHandler(levels: MutableList<SegmentPositionLevelBeen>)

    fun orderTypeBeenHandler(been: ReleaseOrderTypeBeen)

    fun getRegionalServiceBeenH(been: RegionalServiceBeen)


}
