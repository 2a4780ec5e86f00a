/*
 * Drives the level-choice list: gameGameTypes loads the choices for a user and setDefaultShow
 * saves which one is shown by default. Both serialise a small parameter set to JSON, encrypt it
 * for the body, sign the same JSON into headers, and pass an extra true argument to
 * callBackRequest. gameGameTypes goes through the game API while setDefaultShow goes through the
 * general API. Both failure paths only toast the message.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.http.GameGameTypesHttpBeen
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ThugsLevelChoiceListHandler
import com.dorvatra.acting_practice_100.util.SignUtil

/**
 * 段位选择列表 数据层
 */
class ThugsLevelChoiceListModel : ActingPracticeBaseModel<ThugsLevelChoiceListHandler>() {
    /**
     * Reuses the game-type request with type 4 plus the caller's userId, unlike the type 1 request
     * in SubstituteTrainingModel, and parses the reply as ThugsLevelChoiceDataBeen instead.
     */
    fun gameGameTypes(context: Context, userId: String) {
        val gameGameTypesHttpBeen = GameGameTypesHttpBeen()
        gameGameTypesHttpBeen.type = 4
        gameGameTypesHttpBeen.userId = userId
        val json = JSON.toJSONString(gameGameTypesHttpBeen)
        retrofitGameApi.gameGameTypes(RsaUtil.encrypt(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val thugsLevelChoiceDataBeen = JSON.parseObject(responseBeen.data, ThugsLevelChoiceDataBeen::class.java)
                modelHandler.getThugsLevelChoiceDataBeenHandler(thugsLevelChoiceDataBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * The response data is never read on success; the handler is only notified through
     * setDefaultShowGameThugsLevelResultH that the save went through.
     */
    fun setDefaultShow(context: Context, typeVal: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["typeVal"] = typeVal
        val json = JSON.toJSONString(hashMap)
        retrofitApi.setDefaultShow(RsaUtil.encrypt(json), SignUtil.addHeaders(context, json))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.setDefaultShowGameThugsLevelResultH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }
}
