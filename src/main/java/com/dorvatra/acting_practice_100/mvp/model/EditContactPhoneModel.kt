/*
 * Saves the user's contact phone number. On success it shows a toast, posts a SetConcatPhoneBus
 * carrying the submitted number so EventBus subscribers elsewhere can update, and then calls the
 * handler.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.bus.SetConcatPhoneBus
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.EditContactPhoneHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

import org.greenrobot.eventbus.EventBus

class EditContactPhoneModel:  ActingPracticeBaseModel<EditContactPhoneHandler>() {

    /**
     *  设置联系手机号
     */
     fun setConcatPhone(context: Context, phone: String) {

        val map = HashMap<String, String>()
        map["phone"] = phone
        // The same JSON string is used to build the headers; the body goes through rsaUtilMap.
        val jsonStr = JSON.toJSONString(map)
        retrofitApi.setConcatPhone(rsaUtilMap(map), SignUtil.addHeaders(context, jsonStr))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        modelHandler.showToast("设置联系手机成功")
                        // The number sent is the one posted, not a value read back from the
                        // response. The post happens before setConcatPhoneResultH is called.
                        EventBus.getDefault().post(SetConcatPhoneBus(phone))
                        modelHandler.setConcatPhoneResultH()
                    }
                    override fun callBackFail(e: Throwable, msg:  String) {
                        modelHandler.showToast(msg)
                    }
                }, true)
    }

}
