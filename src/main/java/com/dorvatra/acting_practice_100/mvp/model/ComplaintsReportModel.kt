/*
 * Handles the network side of the complaint/report screen: it processes a picked image, uploads
 * it, deletes uploaded files by key and submits the complaint. An image path goes through luanImg,
 * then ImgLuanFileUtil, then uploadFile, and the handler's upLoadImgResultH receives the URL and
 * key. Those keys can later be passed to delFile or joined into the img field of addComplaint.
 * Each result reaches the screen only through modelHandler callbacks.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.UnLoadingCallBack

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ComplaintsReportHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil

import java.io.File

/**
* 投诉举报
*/
class ComplaintsReportModel: ActingPracticeBaseModel<ComplaintsReportHandler>() {

    /**
     *  处理图片后上传
     */
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        // The callback's first argument is ignored, and only the produced file is passed on, so
        // the upload starts only once ImgLuanFileUtil calls back.
        ImgLuanFileUtil.luanImg(context,filUrl) { _, file ->
                uploadFile(file, mActivity)
        }
    }

    /**
     *  上传图片
     */
    fun uploadFile(file: File?, mActivity: Activity?) {
        // mActivity and file are force-unwrapped, so callers must pass non-null values or a
        // NullPointerException is thrown before any request. A null URL or key reaches the handler
        // as an empty string.
        UploadFilesNetUtil.requestUploadFile(mActivity!!, file!!, "1", { imgUrl, imgKey ->
            modelHandler?.upLoadImgResultH(imgUrl ?: "", imgKey ?: "")
        }, {
            // A null failure message becomes an empty toast. The trailing lambda is passed with an
            // empty body.
            modelHandler?.showToast(it ?: "")
        }) {}
    }

    /**
     *  删除文件
     */
    fun delFile(context: Context?,imgKey:String) {
        val map = HashMap<String, String>()
        map["key"] = imgKey
        // The JSON string is sent as the request body without going through rsaUtilMap, and the
        // headers are built from that same string.
        val jsonStr = JSON.toJSONString(map)
        retrofitApi.delFile(jsonStr, SignUtil.addHeaders(context, jsonStr))
            .callBackRequest(context!!, object : UnLoadingCallBack() {
                override fun callBackFail(e: Throwable, msg: String) {
                }
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                }
                override fun showToastMsg(msg: String) {
                    modelHandler?.showToast(msg)
                }
            })
    }

    /**
     *  提交举报：被举报用户、原因、图片 key（逗号分隔）
     */
    fun addComplaint(context: Context, userId: String, reason: String, img: String) {
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["reason"] = reason
        map["img"] = img
        // The body comes from rsaUtilMap(map), while the headers are built from the JSON of that
        // same map, so both reflect identical field values.
        retrofitApi.addComplaint(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // A non-empty server message is shown; a null or empty one falls back to
                    // "提交成功". The result callback fires after the toast.
                    modelHandler?.showToast(responseBeen.msg.takeUnless { it.isNullOrEmpty() } ?: "提交成功")
                    modelHandler?.addComplaintResultH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            }, true)
    }
}
