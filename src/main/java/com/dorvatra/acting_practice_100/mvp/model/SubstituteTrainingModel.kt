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

    fun gameGameTypes(context: Context) {
        val gameGameTypesHttpBeenH = GameGameTypesHttpBeen()
        gameGameTypesHttpBeenH.type = 1
        val stringH = JSON.toJSONString(gameGameTypesHttpBeenH)
        retrofitGameApi.gameGameTypes(RsaUtil.encrypt(stringH), SignUtil.addHeaders(context, stringH))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val dataBeenH = JSON.parseObject(responseBeen.data, HomeHotGameTypesDataBeen::class.java)
                modelHandler.getHomeHotGameTypesDataBeenHandler(dataBeenH)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }

    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        gameWarpAreaConfig(context, id)
        val gameTypeIdMapH = hashMapOf<String, String>()
        gameTypeIdMapH["gameTypeId"] = id
        gameTypeIdMapH["tagType"] = tagType
        val stringH = JSON.toJSONString(gameTypeIdMapH)
        retrofitGameApi.getSearchConfig(RsaUtil.encrypt(stringH), SignUtil.addHeaders(context, stringH))
                .callBackRequest(context, object : LoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val simpleLevelBeenH = JSON.parseObject(responseBeen.data, SimpleLevelBeen::class.java)
                modelHandler.setSimpleLevelBeenListH(simpleLevelBeenH.levels ?: arrayListOf())
                modelHandler.setOrderTypesBeenListH(simpleLevelBeenH.orderTypes ?: arrayListOf())
                modelHandler.setHackingListBeenListH(simpleLevelBeenH.hackingList ?: arrayListOf())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }

    @Throws(Exception::class)
    fun gameWarpAreaConfig(context: Context, id: String) {
        val stringStringMapH = hashMapOf<String, String>()
        stringStringMapH["gameTypeId"] = id
        val stringH = JSON.toJSONString(stringStringMapH)
        retrofitGameApi.gameWarpAreaConfig(RsaUtil.encrypt(stringH), SignUtil.addHeaders(context, stringH))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val gameWarpAreaConfigBeenH = JSON.parseObject(responseBeen.data, GameWarpAreaConfigBeen::class.java)
                modelHandler.setGameWarpAreaConfigBeenH(gameWarpAreaConfigBeenH.areaNames ?: arrayListOf())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }
}
