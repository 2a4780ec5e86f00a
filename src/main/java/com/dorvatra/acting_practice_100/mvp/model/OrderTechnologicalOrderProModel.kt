/*
 * Fetches the process steps for one order and always hands the handler a list. The request map
 * holds the id and a fixed type "2". It is passed through rsaUtilMap to form the body and signed
 * as JSON into headers before the retrofitOrderApi call.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessDataBeen
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderTechnologicalOrderProHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class OrderTechnologicalOrderProModel :
    ActingPracticeBaseModel<OrderTechnologicalOrderProHandler>() {


    fun processDetail(context: Context, id: String) {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        hashMap["type"] = "2"

        val encryptionParamsString = rsaUtilMap(hashMap)

        val headers = SignUtil.addHeaders(context, JSON.toJSONString(hashMap))

        val call = retrofitOrderApi.processDetail(encryptionParamsString, headers)
        call.callBackRequest(context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val processDataBeen = JSON.parseObject(responseBeen.data,
                        ProcessDataBeen::class.java)
                    // The return inside let exits callBackSuccess, so a non-null processList is
                    // delivered once. A null one falls through to an empty ArrayList, so the
                    // handler never receives null.
                    processDataBeen.processList?.let {
                        modelHandler.setProcessDataListBeenH(it)
                        return
                    }
                    modelHandler.setProcessDataListBeenH(arrayListOf<ProcessListBeen>())
                }

                // On failure the handler only gets a toast and no list is delivered.
                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.let {
                        modelHandler.showToast(msg)
                    }
                }
            })
    }
}
