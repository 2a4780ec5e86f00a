/*
 * Manages a companion's "double play" setup: the rank level list for a game type, reading the
 * current configuration, saving it and closing it. Level lookup uses retrofitGameApi, and the
 * other three calls use retrofitOrderApi. Every outcome is handed to DoubleRowHandler.
 * saveDoublePlay chains into doublePlayConfig on success, so after a save the handler always
 * receives a fresh read through either setDoublePlayConfigBeenH or doublePlayConfigEmpty. Failures
 * in all four methods show the server message as a toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.DoublePlayConfigBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionDataBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.DoubleRowHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class DoubleRowModel: ActingPracticeBaseModel<DoubleRowHandler>() {

    //位置名称
    private var nameList = arrayOf("上单", "打野", "中单", "辅助", "下路");

    /**
     *  查询 游戏工具 线下订单段位等级列表
     */
    fun getLevelConfig(context: Context,  id: String) {
        val map = HashMap<String, String>()
        map["gameTypeId"] = id
        // The map is serialized once, and that one string feeds both rsaUtilMapJson and the header
        // builder. The other methods here pass the map itself to rsaUtilMap.
        val jsonStr = JSON.toJSONString(map)

        retrofitGameApi.getLevelConfig(rsaUtilMapJson(jsonStr), SignUtil.addHeaders(context,jsonStr))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        // The response data is parsed as SegmentPositionDataBeen. A null levels
                        // field is replaced with an empty ArrayList, so the handler always gets a
                        // list.
                        val result = JSON.parseObject(responseBeen.data,
                                SegmentPositionDataBeen::class.java)
                        modelHandler.getSegmentPositionLevelBeenHandler(result.levels ?: ArrayList<SegmentPositionLevelBeen>())

                    }
                    override fun callBackFail(e: Throwable, msg:  String) {
                        modelHandler.showToast(msg)
                    }
                })
    }

    /**
     *  陪玩主获取自己的双排配置
     */
    fun doublePlayConfig(context: Context, accountId: String) {

        val map = HashMap<String, String>()
        map["accountId"] = accountId
        retrofitOrderApi.doublePlayConfig(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        // A null data field is treated as "", so both null and "" go to
                        // doublePlayConfigEmpty and skip parsing. For example, data "" means no
                        // configuration exists, while any non-empty JSON is parsed below.
                        if (TextUtils.isEmpty(responseBeen.data ?: "")) {
                            modelHandler?.doublePlayConfigEmpty()
                        } else {
                            val result = JSON.parseObject(responseBeen.data,
                                    DoublePlayConfigBeen::class.java)
                            if (result.wzGoodAt == "") {
                            }
                            // The handler receives the parsed configuration whatever its wzGoodAt
                            // value.
                            modelHandler.setDoublePlayConfigBeenH(result)
                        }
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.showToast(msg)
                    }
                })
    }

    /**
     *  保存用户双排配置
     */
    fun saveDoublePlay(context: Context, accountId: String,
                       levelId: String, goodAt: String) {
        // All three values are sent as strings under these exact keys. levelId is expected to be
        // one of the ids returned by getLevelConfig.
        val map = HashMap<String, String>()
        map["accountId"] = accountId
        map["levelId"] = levelId
        map["goodAt"] = goodAt
        retrofitOrderApi.saveDoublePlay(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        modelHandler?.showToast("配置双排成功")
                        // The configuration is re-queried with the same accountId after the
                        // success toast, so the screen shows what the server stored rather than
                        // the values just sent.
                        doublePlayConfig(context, accountId) //查询用户是否配置双排
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.showToast(msg)
                    }
                }, true)
    }

    /**
     *  关闭双排配置
     */
    fun closeDoublePlay(context: Context, id:  String) {
        val map = HashMap<String, String>()
        // The id parameter is sent under the key accountId, so callers pass the account id here.
        map["accountId"] = id
        retrofitOrderApi.closeDoublePlay(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        modelHandler?.showToast("关闭双排成功")
                        // No payload is passed; the handler is only told that closing succeeded.
                        modelHandler.closeDoublePlayResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.showToast(msg)
                    }
                }, true)
    }
}
