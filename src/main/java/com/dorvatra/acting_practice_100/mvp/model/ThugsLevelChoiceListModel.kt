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
    fun gameGameTypes(context: Context, userId: String) {
        val gameGameTypesHttpBeenH = GameGameTypesHttpBeen()
        gameGameTypesHttpBeenH.type = 4
        gameGameTypesHttpBeenH.userId = userId
        val stringH = JSON.toJSONString(gameGameTypesHttpBeenH)
        retrofitGameApi.gameGameTypes(RsaUtil.encrypt(stringH), SignUtil.addHeaders(context, stringH))
                .callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val gameTypesBeenH = JSON.parseObject(responseBeen.data, ThugsLevelChoiceDataBeen::class.java)
                modelHandler.getThugsLevelChoiceDataBeenHandler(gameTypesBeenH)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    fun setDefaultShow(context: Context, typeVal: String) {
        val stringStringHashMapH = hashMapOf<String, String>()
        stringStringHashMapH["typeVal"] = typeVal
        val stringH = JSON.toJSONString(stringStringHashMapH)
        retrofitApi.setDefaultShow(RsaUtil.encrypt(stringH), SignUtil.addHeaders(context, stringH))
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
