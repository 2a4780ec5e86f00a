/*
 * Builds signed requests for two order endpoints and passes the parsed results to the handler
 * provided by ActingPracticeBaseModel. Each method fills a string map and passes it through
 * rsaUtilMap to form the request body. It signs the plain JSON of the same map into headers with
 * SignUtil, then sends the retrofitOrderApi call through callBackRequest. On success it parses the
 * response data with fastjson and calls a handler setter; on failure it shows the message as a
 * toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.OpenDoublePlayBeen
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderListHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class OrderListModel :  ActingPracticeBaseModel<OrderListHandler>() {


    /**
     * pageIndex is sent under the key pageNum and every value is a string, so pageSize 10 and
     * pageIndex 2 go out as pageSize "10" and pageNum "2".
     */
    fun accountList(context: Context, pageSize: Int, pageIndex: Int, type: String,
                    status: String) {

        val hashMap = HashMap<String, String>()
        hashMap["pageSize"] = pageSize.toString()
        hashMap["pageNum"] = pageIndex.toString()
        hashMap["type"] = type
        hashMap["status"] = status

        val encryptionParamsString = rsaUtilMap(hashMap)

        // The headers are signed over the same map that was passed to rsaUtilMap, so the map must
        // be complete before both steps run.
        val headers = SignUtil.addHeaders(context, JSON.toJSONString(hashMap))

        val call = retrofitOrderApi.accountList(encryptionParamsString, headers)

        call.callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val orderListDataBeen = JSON.parseObject(responseBeen.data,
                                OrderListDataBeen::class.java)
                        modelHandler.setOrderListDataBeenH(orderListDataBeen)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.let {
                            modelHandler.showToast(msg)
                        }
                    }
                }
        )

    }

    /**
     * Sends the id under the key accountId and passes only the openDoublePlay field of the parsed
     * result to the handler.
     */
    fun isOpenDoublePlay(context: Context, id: String) {

        val hashMap = HashMap<String, String>()
        hashMap["accountId"] = id

        val encryptionParamsString = rsaUtilMap(hashMap)

        val headers = SignUtil.addHeaders(context, JSON.toJSONString(hashMap))

        val call = retrofitOrderApi.isOpenDoublePlay(encryptionParamsString, headers)
        call.callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val isOpenDoublePlayBeen = JSON.parseObject(responseBeen.data,
                                OpenDoublePlayBeen::class.java)
                        modelHandler.setOpenDoublePlayResult(isOpenDoublePlayBeen.openDoublePlay)

                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.let {
                            modelHandler.showToast(msg)
                        }
                    }
                }, true
        )

    }

}
