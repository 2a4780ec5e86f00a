/*
 * Lets an implementing class follow or unfollow a user through the attention endpoint and receive
 * toast text and a success callback for either outcome.
 */
package com.dorvatra.acting_practice_100.net.follow

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

interface IFollowHttp {
    //关注状态提示信息
    fun followToastMsg(msg: String)
    //关注成功
    fun followSuccess()
    //取消关注成功
    fun cancelFollowSuccess()
    /**
     * type is sent unchanged alongside userId and also picks the outcome: "2" counts as unfollow,
     * and any other value, such as "1", counts as follow. The JSON is RSA-encrypted for the
     * parameter, while the headers are built from the plaintext.
     */
    fun attention(context: Context, userId: String, type: String) {
        val map: MutableMap<String, String?> = HashMap()
        map["type"] = type
        map["userId"] = userId
        val paramSign = JSON.toJSONString(map)
        RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)
            .attention(RsaUtil.encrypt(paramSign), SignUtil.addHeaders(context,paramSign))
            .callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        if (type == "2"){
                            // The callback runs before the toast, so an implementation can update
                            // its state before the message appears.
                            cancelFollowSuccess()
                            followToastMsg("取消关注成功")
                        }else{
                            followSuccess()
                            followToastMsg("关注成功")
                        }
                    }
                    override fun callBackFail(e: Throwable, msg: String) {
                        followToastMsg(msg)
                    }
                }, true)
    }
}
