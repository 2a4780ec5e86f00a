/*
 * Submits a name and identity number for real-name verification, and separately loads the stored
 * verification details. Both requests go through callBackRequest, and their results are routed to
 * the RealNameAuthHandler. A successful submission also posts a SetRefreshBus on the default
 * EventBus for other subscribers. A failure in either call is only shown as a toast carrying the
 * server message.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.been.json.RealNameDetailBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.RealNameAuthHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import org.greenrobot.eventbus.EventBus

class RealNameAuthModel : ActingPracticeBaseModel<RealNameAuthHandler>() {
    fun realNameValid(context: Context, name: String, code: String) {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["name"] = name
        hashMap["sfzNumber"] = code
        // The signature headers are computed from the JSON of the same map passed to rsaUtilMap,
        // which is keyed by name and sfzNumber.
        callBackRequest(getRetrofitApi().realNameValid(rsaUtilMap(hashMap), SignUtil.addHeaders(context, JSON.toJSONString(hashMap))), context, object : ActingPracticeLoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The refresh event goes out before the handler callback, so EventBus subscribers
                // hear of the change in the same success path.
                EventBus.getDefault().post(SetRefreshBus())
                getModelHandler()!!.setRealNameAuthResultH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        }, true)
    }

    fun realNameDetail(context: Context) {
        // This request sends no body, so its headers are signed over an empty string.
        callBackRequest(getRetrofitApi().realNameDetail(SignUtil.addHeaders(context, "")), context, object : ActingPracticeLoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                getModelHandler()!!.setRealNameDetailBeenH(JSON.parseObject(responseBeen.data, RealNameDetailBeen::class.java))
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        }, true)
    }
}
