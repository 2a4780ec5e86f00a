/*
 * Connects the complaint screen to ComplaintsReportModel by forwarding the image, deletion and
 * submission calls unchanged. The model answers through the handler registered in init. An upload
 * result reaches the view as a URL plus a key, and delFile takes a key of that same name.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.ComplaintsReportHandler
import com.dorvatra.acting_practice_100.mvp.model.ComplaintsReportModel
import com.dorvatra.acting_practice_100.mvp.view.ComplaintsReportView

@Suppress("UNCHECKED_CAST")
class ComplaintsReportPresenter : BasePresenter<ComplaintsReportView>() {

    private val complainReportModel = createModel(ComplaintsReportModel())
    private val complainReportHandler = object : ComplaintsReportHandler {
        override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
            view?.upLoadImgResultV(imgUrl, imgKey)
        }

        override fun addComplaintResultH() {
            view?.addComplaintResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        complainReportModel.setModelHandler(complainReportHandler)
    }

    //图片压缩
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        // No null check happens here; the nullable context, path and activity go to the model
        // exactly as received.
        complainReportModel.luanImg(context, filUrl, mActivity)
    }

    //删除上的图片
    fun delFile(context: Context?, imgKey: String) {
        complainReportModel.delFile(context, imgKey)
    }

    //提交举报
    fun addComplaint(context: Context, userId: String, reason: String, img: String) {
        // The presenter does no validation before submitting; reason and img are sent exactly as
        // given.
        complainReportModel.addComplaint(context, userId, reason, img)
    }
}
