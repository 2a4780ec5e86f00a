/*
 * Loads the data the account-info publish screen needs for one game type and passes each parsed
 * result to the ReleaseAccountInfoHandler in modelHandler. gameGameOsIsp is the entry point. It
 * first starts the mode and level requests, then sends its own region and server request, all
 * keyed by gameTypeId. One call therefore leads to three separate responses and three handler
 * methods. Each request sends an encoded JSON body with headers from SignUtil.addHeaders over the
 * plain JSON. Any failure becomes a toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountInfoHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class ReleaseAccountInfoModel : ActingPracticeBaseModel<ReleaseAccountInfoHandler>() {
    /***
     * 区服
     */
    fun gameGameOsIsp(context: Context, id: String) {
        // Both requests are sent before the region request, but nothing here orders their
        // callbacks. The handler may receive the mode, level and region results in any sequence.
        gameDaiLianConfig(context, id)
        getLevelConfig(context, id)
        val hashMap = HashMap<String, String>()
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        // rsaUtilMapJson encodes the body, while addHeaders gets the same plain json string, so
        // both describe identical content.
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
     * 模式
     */
    fun gameDaiLianConfig(context: Context, id: String) {
        val hashMap = HashMap<String, String>()
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().gameDaiLianConfig(
            rsaUtilMapJson(json),
            SignUtil.addHeaders(context, json)
        )
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(data: ResponseBeen) {
                    val beenData = JSON.parseObject(data.data, ReleaseOrderTypeBeen::class.java)
                    modelHandler.orderTypeBeenHandler(beenData)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            })
    }

    fun getLevelConfig(context: Context, id: String) {
        val hashMap = HashMap<String, String>()
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().getLevelConfig(rsaUtilMapJson(json), SignUtil.addHeaders(context, json))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(data: ResponseBeen) {
                    val beenData = JSON.parseObject(data.data, SegmentPositionDataBeen::class.java)
                    // A missing levels list becomes an empty ArrayList, so
                    // getSegmentPositionLevelBeenHandler always receives a non-null list.
                    modelHandler.getSegmentPositionLevelBeenHandler(beenData.levels ?: arrayListOf())
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            })
    }
}
