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

    fun getAccounts(context: Context, id: String, pageSize: Int, pageNum: Int, screenBeen: ScreenFieldBeen) {
        val stringStringHashMapH = hashMapOf<String, String>()
        stringStringHashMapH["gameTypeId"] = id
        stringStringHashMapH["pageSize"] = pageSize.toString()
        stringStringHashMapH["pageNum"] = pageNum.toString()
        stringStringHashMapH["tagType"] = screenBeen.tagType.toString()
        stringStringHashMapH["sortType"] = screenBeen.sortType.toString()
        stringStringHashMapH["areaId"] = screenBeen.areaId.toString()
        stringStringHashMapH["startLevel"] = screenBeen.startLevel.toString()
        stringStringHashMapH["targetLevel"] = screenBeen.targetLevel.toString()
        stringStringHashMapH["lowPrice"] = screenBeen.lowPrice.toString()
        stringStringHashMapH["highPrice"] = screenBeen.highPrice.toString()
        stringStringHashMapH["ispId"] = screenBeen.ispId.toString()
        stringStringHashMapH["orderType"] = screenBeen.orderType.toString()
        stringStringHashMapH["hacking"] = screenBeen.hacking.toString()
        val stringH = JSON.toJSONString(stringStringHashMapH)
        retrofitGameApi.getAccounts(rsaUtilMapJson(stringH), SignUtil.addHeaders(context, stringH))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val gameListDataBeenH = JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                modelHandler.setGameListDataBeenH(gameListDataBeenH)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
                modelHandler.setGameListEmpty()
            }

        })
    }
}
