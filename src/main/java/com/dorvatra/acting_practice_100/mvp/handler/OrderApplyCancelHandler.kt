package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 订单申请撤单
 */
interface OrderApplyCancelHandler: BaseHandler {

    // 申请撤单
    fun doAccountApplyCancelResultH()

    // 上传图片结果
    fun upLoadImgResultH(imgUrl: String, imgKey: String)
}
