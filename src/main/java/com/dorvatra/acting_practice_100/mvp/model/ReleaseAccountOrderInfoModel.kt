/*
 * Sends the release-account order requests of one screen and passes each parsed reply to the
 * handler held in modelHandler. Each method builds a request body, serializes it to JSON with
 * fastjson, and signs that same plain JSON through SignUtil.addHeaders; all but getConcat also
 * send the JSON encrypted with RsaUtil. Replies arrive asynchronously through callBackRequest, so
 * the methods share no state and can be called in any order. On success a method parses
 * responseBeen.data and calls one handler method; on failure most of them show the message as a
 * toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.PreferredPriceBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseAccountInfoBaseBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameTypeConfigBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountOrderInfoHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class ReleaseAccountOrderInfoModel : ActingPracticeBaseModel<ReleaseAccountOrderInfoHandler>() {
    /**
     * 游戏区配置 游戏段位配置  游戏等级配置  游戏技能配置
     */
    fun gameGameTypeConfig(context: Context, id: String) {
        // The body carries only the game type id; the json string is built once, so the encrypted
        // body and the signed headers come from identical text.
        val hashMap = hashMapOf<String, String>()
        hashMap["id"] = id
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().gameGameTypeConfig(
            RsaUtil.encrypt(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // This reply is parsed with Gson rather than fastjson, and typeConfig must be
                    // present, because the non-null assertion below throws if the reply lacks it.
                    val typeConfigBeen = Gson().fromJson(responseBeen.data, GameTypeConfigBeen::class.java)
                    modelHandler.getGameConfigBeenH(typeConfigBeen.typeConfig!!)

                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)

                }

            }, rsa = true
        )
    }


    /**
     * 计算价格
     */
    fun canUPrice(context: Context, id: String, infoBaseBeen: ReleaseAccountInfoBaseBeen) {
        // Values are typed Any?, so each bean field goes into the body in its own type and may be
        // null; the keys are the server's names, so for example segmentPositionCurrentId is sent
        // as startLevelId.
        val hashMap = hashMapOf<String, Any?>()
        hashMap["gameTypeId"] = id
        hashMap["orderType"] = infoBaseBeen.orderTypeId
        hashMap["startLevelId"] = infoBaseBeen.segmentPositionCurrentId
        hashMap["targetLevelId"] = infoBaseBeen.segmentPositionTargetId
        hashMap["mingwenLevel"] = infoBaseBeen.inscriptionLevelStr
        hashMap["startScore"] = infoBaseBeen.currentFraction
        hashMap["targetScore"] = infoBaseBeen.targetFraction
        hashMap["startZl"] = infoBaseBeen.currentFightingCapacity
        hashMap["targetZl"] = infoBaseBeen.targetFightingCapacity
        hashMap["playCount"] = infoBaseBeen.rankingCount
        hashMap["heroCount"] = infoBaseBeen.heroNum
        hashMap["appointHero"] = infoBaseBeen.appointHero
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().cacuPrice(
            RsaUtil.encrypt(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val preferredPriceBeen =
                        JSON.parseObject(responseBeen.data, PreferredPriceBeen::class.java)
                    modelHandler.getPreferredPriceBeenH(preferredPriceBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }

            }, rsa = false
        )
    }

    fun saveGameAccount(context: Context, orderInfo: SaveOrderInfoBeen){
        // The whole order bean is serialized, so the body's keys follow the properties of
        // SaveOrderInfoBeen rather than a hand-built map.
        val json = JSON.toJSONString(orderInfo)
        getRetrofitGameApi().saveGameAccount(
            RsaUtil.encrypt(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // Only success reports a result, and it is always true; failure below just
                    // shows a toast and never calls saveGameAccountResultH.
                    modelHandler.saveGameAccountResultH(true)
                    modelHandler.showToast("发布成功")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }

            }, rsa = true
        )
    }

    fun getConcat(context: Context){
        // Unlike the other calls, this one goes through getRetrofitApi, sends no body and signs an
        // empty string.
        getRetrofitApi().getConcat(
            SignUtil.addHeaders(context, "")
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val contactBeen =
                        JSON.parseObject(responseBeen.data, ReleaseGetConcatBeen::class.java)
                    modelHandler.getContactBeenH(contactBeen)
                }

                // Failure is ignored, with no toast and no handler call, so the contact view keeps
                // whatever it already had.
                override fun callBackFail(e: Throwable, msg: String) {
                }

            }
        )
    }
}
