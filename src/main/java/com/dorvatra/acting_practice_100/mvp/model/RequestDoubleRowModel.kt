/*
 * Loads the paged double-play list for an account and sends a double-play application, passing
 * results to the RequestDoubleRowHandler in modelHandler. Both methods put string values into a
 * map, hand that map to rsaUtilMap for the body, and sign the fastjson text of the same map. They
 * then react asynchronously through callBackRequest.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.RequestDoubleRowHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class RequestDoubleRowModel : ActingPracticeBaseModel<RequestDoubleRowHandler>() {
    /**
     *
     * 双赛列表
     */
    fun getDoublePlays(
        context: Context,
        pageSize: Int, pageIndex: Int,
        accountId: String
    ) {
        val hashMap = hashMapOf<String, String>()
        // pageIndex is sent under the key pageNum, so pageSize 20 and pageIndex 3 become pageSize
        // "20" and pageNum "3".
        hashMap["pageSize"] = pageSize.toString() //一页显示数量
        hashMap["pageNum"] = pageIndex.toString()
        hashMap["accountId"] = accountId
        getRetrofitOrderApi().getDoublePlays(
            rsaUtilMap(hashMap),
            SignUtil.addHeaders(context, JSON.toJSONString(hashMap))
        ).callBackRequest(
            context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val requestDoublePlaysDataBeen =
                        JSON.parseObject(responseBeen.data, RequestDoublePlaysDataBeen::class.java)
                    // The parsed page reaches the handler as one bean; paging state stays with the
                    // caller, which passes pageIndex in on each call.
                    modelHandler.setRequestDoublePlaysDataBeenH(requestDoublePlaysDataBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            }
        )
    }

    /**
     * 申请双排
     */
    fun applyDoublePlay(
        context: Context,
         id: String,
        accountId: String
    ){
        val hashMap = hashMapOf<String, String>()
        hashMap["id"] = id
        hashMap["accountId"] = accountId
        // Unlike getDoublePlays, this call passes rsa = true to callBackRequest.
        getRetrofitOrderApi().applyDoublePlay(
            rsaUtilMap(hashMap),
            SignUtil.addHeaders(context, JSON.toJSONString(hashMap))
        ).callBackRequest(
            context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The result callback runs before the success toast and only on success;
                    // failure shows just the server message.
                    modelHandler?.applyDoublePlayResultH()
                    modelHandler?.showToast("请求双排发起成功")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            },rsa = true
        )
    }
}
