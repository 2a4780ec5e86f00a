/*
 * Backs the custom-order publish screen. It sends game-API requests and passes each parsed
 * response to the ReleaseAccountCustomOrderInfoHandler held in modelHandler. Each request builds a
 * map or bean and turns it into JSON with fastjson. It sends an encoded form of that JSON as the
 * body, and headers from SignUtil.addHeaders over the plain JSON. On success it parses data.data.
 * gameGameTypeConfig also starts gameGameOsIsp, so one call feeds two handler methods. Failures
 * become toasts, except in getConcat, which ignores them.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameTypeConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.PublishAccountDetailBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountCustomOrderInfoHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class ReleaseAccountCustomOrderInfoModel :
    ActingPracticeBaseModel<ReleaseAccountCustomOrderInfoHandler>() {

    /***
     * 游戏配置
     */
    fun gameGameTypeConfig(context: Context, id: String) {
        // Starts the region and server request before the config request, so this one call reaches
        // both getRegionalServiceBeenH and getGameConfigBeenH. Nothing here orders the two
        // responses.
        gameGameOsIsp(context, id)
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        val json = JSON.toJSONString(hashMap)
        // The body carries the RsaUtil.encrypt result, while addHeaders receives the unencoded
        // json, so both must come from the same string.
        val rsaJson = RsaUtil.encrypt(json)
        getRetrofitGameApi().gameGameTypeConfig(rsaJson, SignUtil.addHeaders(context, json))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(data: ResponseBeen) {
                    // Parsed with Gson rather than fastjson. typeConfig must be present, because
                    // the !! throws inside the success callback when it is null.
                    val beenData = Gson().fromJson(data.data, GameTypeConfigBeen::class.java)
                    modelHandler.getGameConfigBeenH(beenData.typeConfig!!)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true)
    }

    /***
     * 游戏大区子服
     */
    fun gameGameOsIsp(context: Context, id: String) {
        val hashMap = HashMap<String, String>()
        // The same id is sent here under the key gameTypeId rather than id.
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().gameGameOsIsp(rsaUtilMapJson(json), SignUtil.addHeaders(context, json))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(data: ResponseBeen) {
                    val beenData = JSON.parseObject(data.data, RegionalServiceBeen::class.java)
                    modelHandler.getRegionalServiceBeenH(beenData)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            })
    }

    /***
     * 保存订单
     */
    fun saveGameAccount(context: Context, orderInfo: SaveOrderInfoBeen) {
        // The whole SaveOrderInfoBeen is serialized, so every field it exposes to fastjson goes
        // into the request.
        val json = JSON.toJSONString(orderInfo)
        val rsaJson = RsaUtil.encrypt(json)
        getRetrofitGameApi().saveGameAccount(rsaJson, SignUtil.addHeaders(context, json))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(data: ResponseBeen) {
                        // Only the success path reports a result. On failure
                        // saveGameAccountResultH is not called, so the handler sees only the
                        // toast.
                        modelHandler.saveGameAccountResultH(true)
                        modelHandler.showToast("发布成功")
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.showToast(msg)
                    }
                },
                true
            )
    }

    fun getConcat(context: Context) {
        // Uses getRetrofitApi instead of the game API and sends no request body, so the headers
        // are built without any request content.
        getRetrofitApi().getConcat(SignUtil.addHeaders(context, ""))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {

                override fun callBackSuccess(data: ResponseBeen) {
                    val beenData = JSON.parseObject(data.data, ReleaseGetConcatBeen::class.java)
                    modelHandler.getContactBeenH(beenData)
                }

                // Left empty, so a failed contact request produces no toast and no handler call.
                override fun callBackFail(e: Throwable, msg: String) {
                }
            })
    }

    fun publishAccountDetail(context: Context, id: String) {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        // The body is encoded straight from the map by rsaUtilMap. The headers come from a
        // separate JSON.toJSONString of the same map.
        val rsaJson = rsaUtilMap(hashMap)
        getRetrofitGameApi().publishAccountDetail(
            rsaJson,
            SignUtil.addHeaders(context, JSON.toJSONString(hashMap))
        ).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(data: ResponseBeen) {
                val beenData = JSON.parseObject(data.data, PublishAccountDetailBeen::class.java)
                modelHandler.getPublishAccountDetailBeenH(beenData)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        })
    }
}
