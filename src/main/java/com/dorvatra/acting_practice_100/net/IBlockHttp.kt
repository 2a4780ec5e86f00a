/*
 * Lets an implementing class block or unblock a user. The class must supply blackToastMsg and may
 * override the two result hooks, which do nothing by default. Each call sends a JSON body that
 * holds only blackUserId, RSA-encrypted as paramSign, with headers built from the unencrypted
 * JSON. The server's outcome comes back through these callbacks.
 */
package com.dorvatra.acting_practice_100.net

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.util.SignUtil

interface IBlockHttp {
    //拉黑相关提示语
    fun blackToastMsg(msg: String)

    //添加拉黑结果 不是必须要写
    fun addBlackResult() {}

    //取消拉黑结果  不是必须要写
    fun cancelBlackResult() {}

    fun addBlack(context: Context,userId: String) {
        val map: MutableMap<String, String?> = HashMap()
        map["blackUserId"] = userId
        val paramSign = JSON.toJSONString(map)
            // The encrypted text becomes the request parameter, but SignUtil.addHeaders receives
            // the plaintext paramSign, so both must come from the same JSON string.
            RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)
                .addBlack(RsaUtil.encrypt(paramSign), SignUtil.addHeaders(context,paramSign))
                .callBackRequest(context,
                    object : ActingPracticeLoadingCallBack() {
                        override fun callBackSuccess(responseBeen: ResponseBeen) {
                            // On success the fixed message is shown first and addBlackResult runs
                            // after it. On failure only the server message is shown and neither
                            // result hook runs.
                            blackToastMsg("拉黑成功")
                            addBlackResult()
                        }
                        override fun callBackFail(e: Throwable, msg: String) {
                            blackToastMsg(msg)
                        }
                    }, true)
    }

    fun delBlack(context: Context,userId: String) {
        val map: MutableMap<String, String?> = HashMap()
        map["blackUserId"] = userId
        val paramSign = JSON.toJSONString(map)
            RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)
                .delBlack(RsaUtil.encrypt(paramSign), SignUtil.addHeaders(context,paramSign))
                .callBackRequest(context,
                    object : ActingPracticeLoadingCallBack() {
                        override fun callBackSuccess(responseBeen: ResponseBeen) {
                            blackToastMsg("取消拉黑成功")
                            cancelBlackResult()
                        }
                        override fun callBackFail(e: Throwable, msg: String) {
                            blackToastMsg(msg)
                        }
                    }, true)
    }
}
