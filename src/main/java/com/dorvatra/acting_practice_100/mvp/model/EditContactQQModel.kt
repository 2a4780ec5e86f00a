/*
 * Saves the user's contact QQ number. On success it only calls setConcatQQResultH, with no toast
 * and no event. On failure it shows the server message.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.EditContactQQHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class EditContactQQModel: ActingPracticeBaseModel<EditContactQQHandler>() {

    /**
     *  设置联系QQ号
     */
    fun setConcatQQ(context: Context, qq: String) {
        val map = HashMap<String, String>()
        // The field key is the uppercase "QQ", and the headers are built from the JSON of this
        // same map.
        map["QQ"] = qq
        retrofitApi.setConcatQQ(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
            .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.setConcatQQResultH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true)
    }

}
