/*
 * Loads the user center data for a given role through retrofitApi.userCenter, with the request
 * built and signed the same way as in the other models. On success the MeInfoBeen is parsed from
 * the data field and given to MeHandler in two steps, first the balance and then the whole bean.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.MeInfoBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.MeHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class MeModel : ActingPracticeBaseModel<MeHandler>() {

    /**
     * role is sent as given under the key role; no isShowLoading argument is passed, so the
     * callBackRequest default applies.
     */
    fun userCenter(context: Context,role:String) {
        val map = HashMap<String, String>()
        map["role"] = role

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.userCenter(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val been =
                        JSON.parseObject<MeInfoBeen>(responseBeen.data, MeInfoBeen::class.java)
                    // The balance is pushed before the full bean, so the handler already holds the
                    // new balance by the time setMeInfoBeenH runs.
                    modelHandler.setAccountBalanceH(been.account)
                    modelHandler.setMeInfoBeenH(been)
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    modelHandler.showToast(msg.toString())
                }
            })
    }

}
