/*
 * Fetches the list of game types for the account publish screen. It passes the parsed
 * MainGameTypesBeen to the ReleaseAccountHandler in modelHandler, and shows a toast on failure.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.http.GameGameTypesHttpBeen
import com.dorvatra.acting_practice_100.been.json.game_type.MainGameTypesBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountHandler
import com.dorvatra.acting_practice_100.util.SignUtil

class ReleaseAccountModel : ActingPracticeBaseModel<ReleaseAccountHandler>() {
    fun gameGameTypes(context: Context) {
        val gameGameTypesHttpBeen = GameGameTypesHttpBeen()
        // The request bean always carries type 2, and callers have no way to pass another value.
        gameGameTypesHttpBeen.type = 2
        val json = JSON.toJSONString(gameGameTypesHttpBeen)
        val rsaJson = RsaUtil.encrypt(json)
        // The body is the RsaUtil.encrypt output, while the headers are built from the unencoded
        // json of the same bean.
        getRetrofitGameApi().gameGameTypes(rsaJson, SignUtil.addHeaders(context, json)).callBackRequest(
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(data: ResponseBeen) {
                    val beenData = JSON.parseObject(data.data, MainGameTypesBeen::class.java)
                    modelHandler.setGameTypesBeenHandler(beenData)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }
}
