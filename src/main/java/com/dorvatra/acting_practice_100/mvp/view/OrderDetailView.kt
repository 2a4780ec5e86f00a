/*
 * Screen callbacks for an order's detail: the loaded detail, then refresh, delete, follow (with an
 * Int type) and image upload results.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.order.OrderDetailBeen

interface OrderDetailView : IBaseView {
    fun setOrderDetailBeenV(been: OrderDetailBeen)

    fun doAccountOrderResultRefresh()

    fun delAccountResultV()

    fun followSuccessResult(type: Int)

    fun upLoadImgResultV(imgUrl: String, imgKey: String)
}
