/*
 * Manages the saved-collection list. It clears all entries, loads one page, and removes a single
 * entry, reporting each outcome to MyCollectionHandler. The list and remove calls pass their maps
 * through rsaUtilMap and sign the maps' JSON. The clear call sends no parameters at all. The clear
 * and remove calls pass true to callBackRequest and end in a result callback after a success
 * toast. The list call passes the parsed page to the handler.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.MyCollectionHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class MyCollectionModel : ActingPracticeBaseModel<MyCollectionHandler>() {
    fun clearCollect(context: Context) {
        // No body is sent: the headers are signed over an empty string, and rsaUtilMap is not
        // used.
        retrofitApi.clearCollect(SignUtil.addHeaders(context, "")).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The toast comes before cleanCollectionListResultH, so the message is
                        // shown whatever the handler does next.
                        getModelHandler().showToast("清空收藏成功")
                        getModelHandler().cleanCollectionListResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)
                    }
                },
                true)
    }

    fun collectList(context: Context, pageSize: Int, pageIndex: Int) {
        val map = HashMap<String, String>()
        map["pageSize"] = pageSize.toString()
        // pageIndex is sent as pageNum, so pageIndex 1 with pageSize 20 goes out as "1" and "20".
        map["pageNum"] = pageIndex.toString()
        retrofitApi.collectList(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The page is parsed as GameListDataBeen and handed to the handler
                        // unchanged.
                        val gameListDataBeen = JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                        getModelHandler().setGameListDataBeenH(gameListDataBeen)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)
                    }
                })
    }

    fun cancelCollect(context: Context, id: String) {
        val map = HashMap<String, String>()
        // The id to remove is sent under the key accountId.
        map["accountId"] = id
        retrofitApi.cancelCollect(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    // As with clearing, the success toast precedes the result callback, and a
                    // failure only shows the server's message.
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        getModelHandler().showToast("取消收藏成功")
                        getModelHandler().cancelCollectionResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)
                    }
                },
                true)
    }
}
