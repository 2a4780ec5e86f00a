/*
 * Reads and updates the home page display switches through retrofitApi. getShowConfig fetches the
 * whole configuration and passes the parsed HomePageDisplayBeen to the handler, while four setters
 * each send one status value to their own endpoint. The setters share one request shape and only
 * show a toast on success, so the handler sees the stored values again only after another
 * getShowConfig call.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.HomePageDisplayBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.HomePageDisplayHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class HomePageDisplayModel : ActingPracticeBaseModel<HomePageDisplayHandler>() {

    /**
     * No body is sent, so the headers are signed over an empty string instead of over the JSON of
     * a map as in the setters.
     */
    fun getShowConfig(context: Context) {
        retrofitApi.getShowConfig(
            SignUtil.addHeaders(context, "")
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The parsed bean goes to the handler whole; on failure only a toast is shown,
                    // so the handler keeps whatever config it already had.
                    val been =
                        JSON.parseObject<HomePageDisplayBeen>(
                            responseBeen.data,
                            HomePageDisplayBeen::class.java
                        )
                    modelHandler.setHomePageDisplayConfigH(been)
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }

    /**
     * The status string is sent unchanged under the key status; nothing here checks its value, so
     * which values are accepted is up to the server.
     */
    fun setShowConcatPhone(context: Context,status: String) {
        val map = HashMap<String, String>()
        map["status"] = status

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.setShowConcatPhone(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                // Success passes nothing to the handler, so any switch on screen keeps the value
                // the user chose without confirmation from the server.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("设置成功")
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }

    /**
     * Same request shape as setShowConcatPhone, aimed at setShowConcatQQ; the success toast is the
     * same text, so the message alone does not say which switch changed.
     */
    fun setShowConcatQQ(context: Context,status: String) {
        val map = HashMap<String, String>()
        map["status"] = status

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.setShowConcatQQ(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("设置成功")
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }

    /**
     * Same shape again for the publish switch: status under the key status, loading shown, a toast
     * on success or failure.
     */
    fun setShowPublish(context: Context,status: String) {
        val map = HashMap<String, String>()
        map["status"] = status

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.setShowPublish(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("设置成功")
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }

    /**
     * Last of the four setters, for the rec switch; none of them share a helper, so a change to
     * how status is sent must be made in all four.
     */
    fun setShowRec(context: Context,status: String) {
        val map = HashMap<String, String>()
        map["status"] = status

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.setShowRec(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("设置成功")
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }
}
