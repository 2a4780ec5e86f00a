/*
 * Fetches the data the substitute-training screen needs: the game-type list and, for a chosen game
 * type, its level, order-type, hacking and area options. Each method serialises its parameters to
 * JSON, encrypts that JSON with RsaUtil for the body, signs the same JSON into headers, and passes
 * the parsed response to the handler. Failures only surface as a toast. getSimpleLevel starts
 * gameWarpAreaConfig before issuing its own request, so one call yields two requests whose results
 * reach the handler through separate callbacks.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.http.GameGameTypesHttpBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SubstituteTrainingHandler
import com.dorvatra.acting_practice_100.util.SignUtil

/**
 * 代练异步任务
 */
class SubstituteTrainingModel : ActingPracticeBaseModel<SubstituteTrainingHandler>() {

    /**
     * Asks for game types with type fixed at 1; the parsed HomeHotGameTypesDataBeen is passed to
     * the handler as is, with no null checks on its contents.
     */
    fun gameGameTypes(context: Context) {
        val gameGameTypesHttpBeen = GameGameTypesHttpBeen()
        gameGameTypesHttpBeen.type = 1
        val json = JSON.toJSONString(gameGameTypesHttpBeen)
        retrofitGameApi.gameGameTypes(RsaUtil.encrypt(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val homeHotGameTypesDataBeen = JSON.parseObject(responseBeen.data, HomeHotGameTypesDataBeen::class.java)
                modelHandler.getHomeHotGameTypesDataBeenHandler(homeHotGameTypesDataBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }

    /**
     * The area-config request is fired first and independently, so each of the two requests
     * reports its own failure toast and a failure in one does not stop the other's success path in
     * this code.
     */
    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        gameWarpAreaConfig(context, id)
        val hashMap = hashMapOf<String, String>()
        hashMap["gameTypeId"] = id
        hashMap["tagType"] = tagType
        val json = JSON.toJSONString(hashMap)
        retrofitGameApi.getSearchConfig(RsaUtil.encrypt(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : LoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val simpleLevelBeen = JSON.parseObject(responseBeen.data, SimpleLevelBeen::class.java)
                // A list missing from the response is replaced with an empty one, so each of the
                // three handler setters receives a non-null list; for example, a response without
                // levels still delivers its orderTypes and hackingList, plus an empty level list.
                modelHandler.setSimpleLevelBeenListH(simpleLevelBeen.levels ?: arrayListOf())
                modelHandler.setOrderTypesBeenListH(simpleLevelBeen.orderTypes ?: arrayListOf())
                modelHandler.setHackingListBeenListH(simpleLevelBeen.hackingList ?: arrayListOf())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }

    /**
     * Also callable on its own; here the game type id is the only parameter sent.
     */
    @Throws(Exception::class)
    fun gameWarpAreaConfig(context: Context, id: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        retrofitGameApi.gameWarpAreaConfig(RsaUtil.encrypt(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val gameWarpAreaConfigBeen = JSON.parseObject(responseBeen.data, GameWarpAreaConfigBeen::class.java)
                // A response without areaNames gives the handler an empty list rather than null.
                modelHandler.setGameWarpAreaConfigBeenH(gameWarpAreaConfigBeen.areaNames ?: arrayListOf())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }
}
