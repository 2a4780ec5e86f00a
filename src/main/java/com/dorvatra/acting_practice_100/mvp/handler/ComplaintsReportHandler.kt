package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 投诉举报
 */
interface ComplaintsReportHandler: BaseHandler {

    // 上传投诉举报图片
    fun upLoadImgResultH(imgUrl: String, imgKey: String)

    // 举报提交成功
    fun addComplaintResultH()
}
