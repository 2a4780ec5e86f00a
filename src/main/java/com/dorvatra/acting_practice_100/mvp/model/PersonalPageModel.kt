/*
 * Fetches one user's personal page by userId, type and gameTypeId, parses the response into
 * PersonalPageBeen and hands it to the handler. A failure only shows the server message as a
 * toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.PersonalPageBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.PersonalPageHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class PersonalPageModel : ActingPracticeBaseModel<PersonalPageHandler>() {

    /**
     * All three arguments go into the map unchanged, and the signature covers that same map as
     * plain JSON.
     */
    fun userIndex(context: Context, userId: String, type: String, gameTypeId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userId
        map["type"] = type
        map["gameTypeId"] = gameTypeId
        // The last argument is false here, while the order and login requests pass true.
        retrofitApi.userIndex(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map))).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The parsed object is passed to the handler with no null check or defaults.
                val been = JSON.parseObject(responseBeen.data, PersonalPageBeen::class.java)
                modelHandler?.setPersonalPageBeenH(been)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        }, false)
    }


}
