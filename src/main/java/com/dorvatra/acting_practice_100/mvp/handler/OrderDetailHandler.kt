/*
 * Callback contract extending BaseHandler; an implementer receives order detail data, the results
 * of several account actions and uploaded image details.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.order.OrderDetailBeen

interface OrderDetailHandler : BaseHandler {

    fun doAccountApplyAcceptanceResultH()

    fun setOrderDetailBeenH(been: OrderDetailBeen)

    fun doAccountTechnologicalProcessImgResult()

    fun delAccountResultH()

    fun setOpenDoublePlayResult(result: Boolean)

    /**
     * Delivers both the uploaded image's URL and its key.
     */
    fun upLoadImgResultH(imgUrl:String, imgKey: String)
}
