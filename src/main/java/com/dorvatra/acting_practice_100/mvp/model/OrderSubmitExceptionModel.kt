/*
 * Drives the submission of an order exception. An image is processed by ImgLuanFileUtil, uploaded,
 * and reported back to the handler as a url and a key; it can also be deleted by its key. Finally
 * the exception is submitted with the image and a description. luanImg feeds uploadFile from its
 * callback, so the upload starts only after the file step hands over a file. delFile and doAccount
 * are separate network calls that sign their JSON into headers with SignUtil. A successful
 * submission also posts a refresh event on the default EventBus.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.UnLoadingCallBack
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.bus.OrderDetailStatusChangeRefreshBus
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderSubmitExceptionHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil
import org.greenrobot.eventbus.EventBus
import java.io.File

class OrderSubmitExceptionModel: ActingPracticeBaseModel<OrderSubmitExceptionHandler>() {


    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        ImgLuanFileUtil.luanImg(context,
            filUrl) { _, file ->
            uploadFile(file, mActivity)
        }
    }

    /**
     * Both mActivity and file are forced with !!, so a null in either throws NullPointerException.
     * A null url or key from the upload is replaced by an empty string before it reaches the
     * handler.
     */
    fun uploadFile(file: File?, mActivity: Activity?) {
        UploadFilesNetUtil.requestUploadFile(mActivity!!,
            file!!,
            "1",{ imgUrl, imgKey ->
                modelHandler?.let {
                    modelHandler.upLoadImgResultH(imgUrl ?:"", imgKey?:"")
                }

            },{ msg ->
                modelHandler?.let {
                    modelHandler.showToast(msg ?: "")
                }
            }) {
        }
    }

    /**
     * The body here is the plain JSON string, not an rsaUtilMap result, and the same string is
     * signed into the headers. The success and failure overrides are empty, so only toast messages
     * reach the handler.
     */
    fun delFile(context: Context?, imgKey: String) {

        val hashMap = HashMap<String, String>()

        hashMap["key"] = imgKey

        val json = JSON.toJSONString(hashMap)

        val headers = SignUtil.addHeaders(context, json)
        val call = retrofitApi.delFile(json, headers)
        call.callBackRequest(context!!,
            object : UnLoadingCallBack() {
                override fun showToastMsg(msg: String) {
                    modelHandler?.let {
                        modelHandler.showToast(msg)
                    }
                }

                override fun callBackSuccess(responseBeen: ResponseBeen) {
                }

                override fun callBackFail(e: Throwable, msg: String) {
                }
            })

    }

    fun doAccount(context: Context, id: String, img: String, description: String,
                  descriptionTag: String) {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        hashMap["stepType"] = "9"
        hashMap["img"] = img
        hashMap["description"] = description
        hashMap["descriptionTag"] = descriptionTag

        val encryptionParamsString = rsaUtilMap(hashMap)

        val headers = SignUtil.addHeaders(context, JSON.toJSONString(hashMap))

        val call = retrofitOrderApi.doAccount(encryptionParamsString, headers)
        call.callBackRequest(context,
            object : ActingPracticeLoadingCallBack() {
                // The toast shows first, then an OrderDetailStatusChangeRefreshBus is posted for
                // any subscriber, and the handler is notified last.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("提交异常成功")
                    EventBus.getDefault().post(OrderDetailStatusChangeRefreshBus())
                    modelHandler.doAccountSubmitExceptionResultH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true)
    }

}
