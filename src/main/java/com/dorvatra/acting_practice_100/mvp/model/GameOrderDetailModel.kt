/*
 * Runs the network calls behind a game order detail screen: loading one account's detail, adding
 * it to or removing it from collections, checking the account before an order, and recording a
 * browse entry. Each method builds a small string map, passes it through rsaUtilMap for the
 * request body and signs its JSON form with SignUtil.addHeaders, then sends it through one of the
 * base model's Retrofit services. Results go back only through modelHandler, as parsed beans,
 * flags or toasts. recAccountCheck alone reads the raw response in requestResult and routes on
 * code and businessCode.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_order_detail.GameOrderDetailDataBeen
import com.dorvatra.acting_practice_100.been.json.order.RecAccountCheckBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.GameOrderDetailHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class GameOrderDetailModel : ActingPracticeBaseModel<GameOrderDetailHandler>() {

    /**
     * Sends the account id, and the game id under the key gameTypeId, to retrofitGameApi; no
     * isShowLoading argument is passed, so the callBackRequest default applies.
     */
    fun accountDetail(context: Context, id: String, gameId: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["gameTypeId"] = gameId

        // Body and headers are both derived from this map, so a new parameter must be added before
        // these two lines or the signed headers will not match the body.
        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitGameApi.accountDetail(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The whole data field becomes one GameOrderDetailDataBeen and reaches the
                    // handler in a single call; on failure only a toast is shown and the handler
                    // gets no bean.
                    val been =
                        JSON.parseObject<GameOrderDetailDataBeen>(
                            responseBeen.data,
                            GameOrderDetailDataBeen::class.java
                        )
                    modelHandler.setGameOrderDetailDataBeenH(been)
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
     * Sends the id under the key accountId with the loading indicator shown; on success
     * addCollectionResultH gets true and 1, while cancelCollect passes 2, so the second argument
     * is the only way the handler tells the two results apart.
     */
    fun addCollect(context: Context, id: String) {
        val map = HashMap<String, String>()
        map["accountId"] = id

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.addCollect(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("收藏成功")
                    modelHandler.addCollectionResultH(true,1)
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
     * Same request shape as addCollect against the cancel endpoint; the handler sees only a
     * different toast and the value 2.
     */
    fun cancelCollect(context: Context, id: String) {
        val map = HashMap<String, String>()
        map["accountId"] = id

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.cancelCollect(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            isShowLoading = true,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.showToast("取消收藏成功")
                    modelHandler.addCollectionResultH(true,2)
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
     * Checks the account by id with loading shown; unlike the other calls it overrides
     * requestResult so it can act on the response code itself.
     */
    fun recAccountCheck(context: Context, id: String) {
        val map = HashMap<String, String>()
        map["id"] = id

        var requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitOrderApi.recAccountCheck(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context, isShowLoading = true, objectCallBack = object : ActingPracticeLoadingCallBack() {
                // The raw encrypted response is decoded and dispatched by business code here
                override fun requestResult(resultStr: String) {
                    val rsaUtilDecodeData = rsaUtilDecodeData(resultStr)
                    val responseBeen = JSON.parseObject<ResponseBeen>(
                        rsaUtilDecodeData,
                        ResponseBeen::class.java
                    )
                    // Example: code "0" with data whose businessCode is -2 calls
                    // noSetPayPasswordH, -1 calls intentNoAccountBalance, and any other value, or
                    // empty data, toasts msg (an empty string if msg is null); code "1" calls
                    // intentDepositActivityH; any other code does nothing here.
                    if (responseBeen.code == "0") {
                        if (responseBeen.data != null && !TextUtils.isEmpty(responseBeen.data)) {
                            val recAccountCheckBeen =
                                JSON.parseObject<RecAccountCheckBeen>(responseBeen.data, RecAccountCheckBeen::class.java)
                            when (recAccountCheckBeen.businessCode) {
                                -2 -> modelHandler.noSetPayPasswordH()
                                -1 -> modelHandler.intentNoAccountBalance()
                                else -> modelHandler?.showToast(responseBeen.msg ?: "")
                            }
                        } else {
                            modelHandler?.showToast(responseBeen.msg ?: "")
                        }
                    }
                    // A separate check rather than an else branch, but code cannot be both "0" and
                    // "1", so at most one branch acts.
                    if (responseBeen.code == "1") {
                        modelHandler.intentDepositActivityH()
                    }
                }

                // Left empty because this request is handled in requestResult above.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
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
     * 添加浏览记录
     */
    fun addBrowseHis(context: Context, gameAccountId: String) {
        // Type "1" marks this browse entry, while IssuerBrowseRecordsModel queries with type 2;
        // both callbacks are empty, so neither success nor failure reaches the handler or the
        // user.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["accountId"] = gameAccountId

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.addBrowseHis(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                }
            })
    }

}
