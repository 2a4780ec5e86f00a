/*
 * Fetches one page of double-play applications for an account and cancels a single application.
 * Each method builds a string map, sends it through retrofitOrderApi and reports back to the
 * attached MeSponsorHandler. Both requests pass the map to rsaUtilMap and also sign the JSON text
 * of that same map in the headers, so the map must be filled before either use. Results and
 * failure messages reach the screen only through the handler, and the ?. calls are skipped when no
 * handler is attached.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.MeSponsorHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class MeSponsorModel : ActingPracticeBaseModel<MeSponsorHandler>() {
    /**
     * Page values are sent as decimal strings, so pageSize 20 and pageNum 1 go out as "20" and
     * "1". tagType is fixed at "1" on every call.
     */
    fun getDoublePlayApplys(
            context: Context,
            pageSize: Int,
            pageNum: Int,
            accountId: String
    ) {
        val map = HashMap<String, String>()
        map["pageSize"] = pageSize.toString()
        map["pageNum"] = pageNum.toString()
        map["accountId"] = accountId
        map["tagType"] = "1"
        retrofitOrderApi.getDoublePlayApplys(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The response's data field is parsed as RequestDoublePlaysDataBeen and
                        // handed to the handler as is; a failed call only produces a toast.
                        val requestDoublePlaysDataBeen = JSON.parseObject(responseBeen.data, RequestDoublePlaysDataBeen::class.java)
                        getModelHandler()?.setRequestDoublePlaysDataBeenH(requestDoublePlaysDataBeen)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler()?.showToast(msg)
                    }
                })
    }

    /**
     * Unlike the list fetch, this call passes true as the last callBackRequest argument. Success
     * carries no data, and the handler is only told that the cancel went through.
     */
    fun cancelApply(
            context: Context,
            applyId: String
    ) {
        val map = HashMap<String, String>()
        map["applyId"] = applyId
        retrofitOrderApi.cancelApply(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        getModelHandler()?.cancelApplyResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler()?.showToast(msg)
                    }
                },
                true)
    }
}
