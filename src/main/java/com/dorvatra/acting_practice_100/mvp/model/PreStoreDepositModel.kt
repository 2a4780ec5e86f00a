/*
 * Fetches the account balance and submits a receive request for an order item. Each request goes
 * through the shared callBackRequest helper. Each parsed result or failure message is handed to
 * the PreStoreDepositHandler returned by getModelHandler. The two calls are independent of each
 * other. Both callbacks dereference the handler with !!, so a handler must be attached before a
 * response arrives.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.AccountBalanceBeen
import com.dorvatra.acting_practice_100.been.json.order.OrderReceiveBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.PreStoreDepositHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class PreStoreDepositModel : ActingPracticeBaseModel<PreStoreDepositHandler>() {
    fun getAccount(context: Context) {
        // No body is sent, so the signature headers are built over an empty content string.
        callBackRequest(getRetrofitApi().getAccount(SignUtil.addHeaders(context, "")), context, object : ActingPracticeLoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Only the account field of the parsed AccountBalanceBeen reaches the handler, and
                // the rest of the response data is dropped.
                getModelHandler()!!.setAccountBalanceBeenH(JSON.parseObject(responseBeen.data, AccountBalanceBeen::class.java).account
                )
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        })
    }

    fun recAccount(context: Context, id: String, payPassword: String) {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["payPwd"] = payPassword
        hashMap["id"] = id
        // The same map feeds rsaUtilMap for the body and the JSON text used for the signature
        // headers. Both payPwd and id must therefore be in the map before this call, or the body
        // and signature would differ.
        callBackRequest(getRetrofitOrderApi().recAccount(rsaUtilMap(hashMap), SignUtil.addHeaders(context, JSON.toJSONString(hashMap))), context, object : ActingPracticeLoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                getModelHandler()!!.setRecOrderResultBeenH(JSON.parseObject(responseBeen.data, OrderReceiveBeen::class.java))
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        }, true)
    }
}
