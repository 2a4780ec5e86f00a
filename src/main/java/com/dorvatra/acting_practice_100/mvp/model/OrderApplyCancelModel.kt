/*
 * Backs an order cancel-application screen: it compresses a picked image, uploads it, deletes
 * uploaded images by key, and submits the order step request. Each result reaches the screen
 * through modelHandler, never as a return value. An upload's URL and key come back through
 * upLoadImgResultH, and a later delFile or doAccount call can use them. A successful step 7
 * request also posts a bus event so that other order views can refresh.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.UnLoadingCallBack

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderApplyCancelHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.been.bus.OrderDetailStatusChangeRefreshBus
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil

import java.io.File

import org.greenrobot.eventbus.EventBus

class OrderApplyCancelModel : ActingPracticeBaseModel<OrderApplyCancelHandler>() {

    /**
     * 压缩图片上传
     */
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        // The compressed file goes straight to uploadFile; the callback's first argument is
        // ignored.
        ImgLuanFileUtil.luanImg(context, filUrl) { _, file ->
            uploadFile(file, mActivity)
        }
    }

    /**
     * 上传图片
     */
    fun uploadFile(file: File?, mActivity: Activity?) {
        // Both mActivity and file must be non-null, since the !! operators throw otherwise. A null
        // URL or key is passed on as an empty string.
        UploadFilesNetUtil.requestUploadFile(mActivity!!, file!!, "1", { imgUrl, imgKey ->
            modelHandler?.upLoadImgResultH(imgUrl ?: "", imgKey ?: "")
        }, { msg ->
            modelHandler?.showToast(msg ?: "")
        }, { })
    }

    /**
     * 删除图片
     */
    fun delFile(context: Context?, imgKey: String) {
        val map: MutableMap<String, String> = HashMap()
        map["key"] = imgKey
        // The same JSON string is both the request body and the input to the signed headers, so
        // the two stay consistent.
        val jsonStr = JSON.toJSONString(map)
        val call = retrofitApi.delFile(
            jsonStr,
            SignUtil.addHeaders(context, jsonStr)
        )

        // Success and failure are both silent here; only toast messages reach the handler.
        callBackRequest(call, context!!, object : UnLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {

            }

            override fun callBackFail(e: Throwable, msg: String) {

            }

            override fun showToastMsg(msg: String) {
                modelHandler?.showToast(msg)
            }
        })
    }

    /**
     * 申请订单操作
     */
    fun doAccount(
        context: Context,
        id: String,
        stepType: Int,
        img: String,
        descriptionTag: String,
        description: String,
        recUserGetAccount: String,
        pubUserGetAccount: String,
        payPwd: String
    ) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        map["stepType"] = stepType.toString()
        map["img"] = img
        map["descriptionTag"] = descriptionTag
        map["description"] = description
        map["recUserGetAccount"] = recUserGetAccount
        map["pubUserGetAccount"] = pubUserGetAccount
        map["payPwd"] = payPwd
        // The body is built by rsaUtilMap(map), but the headers are signed from the plain JSON of
        // that same map.
        val call = retrofitOrderApi.doAccount(
            rsaUtilMap(map),
            SignUtil.addHeaders(context, JSON.toJSONString(map))
        )

        callBackRequest(call, context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Only stepType 7 gets success handling; for example, a stepType of 5 that
                // succeeds produces no toast, event or handler call.
                if (stepType == 7) {
                    modelHandler.showToast("申请撤销成功")
                    // The event is posted before doAccountApplyCancelResultH, so subscribers are
                    // notified before the screen reacts.
                    EventBus.getDefault().post(OrderDetailStatusChangeRefreshBus())
                    modelHandler.doAccountApplyCancelResultH()
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }
}
