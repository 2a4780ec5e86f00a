/*
 * Callbacks for an image upload result, which delivers both a URL and a key, and for a submitted
 * complaint.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

interface ComplaintsReportView : IBaseView {
    /**
     * 图片上传结果
     */
    fun upLoadImgResultV(imgUrl: String, imgKey: String)

    /**
     * 举报提交成功
     */
    fun addComplaintResultV()

}
