/*
 * Loads one page of the game list for a game type, filtered and sorted by the values held in a
 * ScreenFieldBeen. getAccounts flattens the paging values and every filter field into a string map
 * and serialises it once to JSON. That one JSON string becomes both the encoded request body and
 * the signed headers. On success the response data is parsed into GameListDataBeen and handed to
 * the handler; on failure the handler gets the message and an empty-list call.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SubstituteTrainingListHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

/**
 * 代练列表 数据层
 */
class SubstituteTrainingListModel : ActingPracticeBaseModel<SubstituteTrainingListHandler>() {

    /**
     * Every value is sent as a string: pageSize 20 and pageNum 1 go out as "20" and "1", and each
     * ScreenFieldBeen field is converted with toString the same way.
     */
    fun getAccounts(context: Context, id: String, pageSize: Int, pageNum: Int, screenBeen: ScreenFieldBeen) {
        val hashMap = hashMapOf<String, String>()
        hashMap["gameTypeId"] = id
        hashMap["pageSize"] = pageSize.toString()
        hashMap["pageNum"] = pageNum.toString()
        hashMap["tagType"] = screenBeen.tagType.toString()
        hashMap["sortType"] = screenBeen.sortType.toString()
        hashMap["areaId"] = screenBeen.areaId.toString()
        hashMap["startLevel"] = screenBeen.startLevel.toString()
        hashMap["targetLevel"] = screenBeen.targetLevel.toString()
        hashMap["lowPrice"] = screenBeen.lowPrice.toString()
        hashMap["highPrice"] = screenBeen.highPrice.toString()
        hashMap["ispId"] = screenBeen.ispId.toString()
        hashMap["orderType"] = screenBeen.orderType.toString()
        hashMap["hacking"] = screenBeen.hacking.toString()
        // This single JSON string feeds both rsaUtilMapJson and SignUtil.addHeaders, so the body
        // and the headers are derived from identical content.
        val json = JSON.toJSONString(hashMap)
        retrofitGameApi.getAccounts(rsaUtilMapJson(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val gameListDataBeen = JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                modelHandler.setGameListDataBeenH(gameListDataBeen)
            }

            // Both handler calls run on failure, so the user sees the message and the handler is
            // also told through setGameListEmpty that no page arrived.
            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
                modelHandler.setGameListEmpty()
            }

        })
    }
}
