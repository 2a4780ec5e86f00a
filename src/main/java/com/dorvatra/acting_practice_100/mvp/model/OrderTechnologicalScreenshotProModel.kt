/*
 * Uploads images for an order's process steps and sends step, detail and delete requests for an
 * order, returning every result to modelHandler. An image path goes through
 * ImgLuanFileUtil.luanImg, then uploadFile, and the upload's URL and key reach the handler through
 * upLoadImgResultH. Each request method builds a string map, sends it encrypted through
 * rsaUtilMap, and signs the plain JSON of the same map into the headers. Success and failure come
 * back on ActingPracticeLoadingCallBack, and a failure always ends in a toast of the server
 * message.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderTechnologicalScreenshotProHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil

import java.io.File

class OrderTechnologicalScreenshotProModel : ActingPracticeBaseModel<OrderTechnologicalScreenshotProHandler>() {

    /**
     * The callback's first argument is ignored, and the file it produces is passed straight to
     * uploadFile along with the same activity.
     */
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        ImgLuanFileUtil.luanImg(context, filUrl) { _, file ->
            uploadFile(file, mActivity)
        }
    }

    fun uploadFile(file: File?, mActivity: Activity?) {
        // Both mActivity and file are asserted non-null here. A null URL or key becomes an empty
        // string before reaching the handler, and an upload failure only shows its message.
        UploadFilesNetUtil.requestUploadFile(mActivity!!, file!!, "1", { imgUrl, imgKey ->
            modelHandler?.upLoadImgResultH(imgUrl ?: "", imgKey ?: "")
        }, { msg ->
            modelHandler?.showToast(msg ?: "")
        }, {})
    }

    /**
     * On success the handler is told only for step types 2, 3 or 4. For example, stepType 1
     * succeeds silently with no toast and no callback.
     */
    fun doAccount(context: Context, id: String, stepType: Int, img: String, description: String) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        map["stepType"] = "$stepType"
        map["img"] = img
        map["description"] = description
        // The header signature covers the same unencrypted map, so every field must be put into
        // the map before this line.
        retrofitOrderApi.doAccount(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map))).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                if (stepType == 2 || stepType == 3 || stepType == 4) {
                    modelHandler.showToast("操作成功")
                    modelHandler.doAccountTechnologicalProcessImgResultH()
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    /**
     * The type field is always "1". The Int filterType is sent as its decimal string, for example
     * 2 becomes "2".
     */
    fun processDetail(context: Context, id: String, filterType: Int) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        map["type"] = "1"
        map["filterType"] = "$filterType"
        retrofitOrderApi.processDetail(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map))).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // A missing processList is replaced by an empty list, so the handler always
                // receives a list. currentRole is forwarded as parsed.
                val been = JSON.parseObject(responseBeen.data, ProcessDataBeen::class.java)
                modelHandler.setProcessDataListBeenH(been.processList ?: arrayListOf())
                modelHandler.setCurrentRoleH(been.currentRole)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        })
    }

    fun delProcess(context: Context, id: String) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        retrofitOrderApi.delProcess(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map))).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The toast comes first, then delProcessResultH, once the server accepts the
                // delete.
                modelHandler?.showToast("删除流程成功")
                modelHandler.delProcessResultH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        })
    }
}
