/*
 * Runs the automatic login at splash time and fetches server configuration. postTokenLogin reads
 * the saved token from MMKV. With no token it calls tokenLoginResultH at once; otherwise it sends
 * a login of type "3". It calls the same handler method after a success, a
 * non-ResponseCodeException failure, or any server failure code except "1" and "3". getSecConfigs
 * stores the phone pattern and the customer QQ returned by the server in MMKV for later use.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.exception.ResponseCodeException
import client.xiudian_overseas.base.util.RsaUtil

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.been.http.LoginHttpBeen
import com.dorvatra.acting_practice_100.been.json.ConfigDataBeen
import com.dorvatra.acting_practice_100.been.json.login.LoginBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SplashHandler
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil

class SplashModel : ActingPracticeBaseModel<SplashHandler>() {

    fun postTokenLogin(context: Context) {
        // A missing key decodes to null and becomes "", so the empty check covers both cases.
        val token = MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY) ?: ""
        if (TextUtils.isEmpty(token)) {
            modelHandler.tokenLoginResultH()
        } else {
            val httpBeen = LoginHttpBeen()
            httpBeen.loginType = "3"
            httpBeen.token = token
            httpBeen.regId=JPushInterface.getRegistrationID(context)
            val json = JSON.toJSONString(httpBeen)
            // Unlike the calls in SmsLoginModel, no trailing flag is passed to callBackRequest
            // here.
            retrofitApi.login(RsaUtil.encrypt(json), SignUtil.addHeaders(context,json)).callBackRequest(context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val loginBeen= JSON.parseObject(responseBeen.data!!, LoginBeen::class.java)
                    DbManagerSingle.getInstance()?.userInfoData?.insert(loginBeen.userInfo)
                    val userInfoDb=loginBeen.userInfo
                    if(userInfoDb != null) {
                        MMKVUtil.MKV.encode(Constant.NICK_NAME, userInfoDb.nickName ?: "")
                        MMKVUtil.MKV.encode(Constant.USER_ID, userInfoDb.id?:"")
                    }
                    // The token from the response replaces the stored one in both MMKV and SPUtils
                    // before the handler is told to continue.
                    MMKVUtil.MKV.encode(Constant.TOKEN_KEY, loginBeen.token)
                    SPUtils.getInstance().put(Constant.TOKEN_KEY,loginBeen.token)
                    modelHandler.tokenLoginResultH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                    //网络或服务器错误也继续进入首页（状态码失败已在 failCodeHandle 中处理）
                    if (e !is ResponseCodeException) modelHandler.tokenLoginResultH()
                }

                // Codes "1" and "3" leave the saved user data in place and do not call
                // tokenLoginResultH from here. Any other code clears the stored user info through
                // UserInfoUtil and then continues; for example, code "2" clears the data and then
                // calls tokenLoginResultH.
                override fun failCodeHandle(code: String, msg: String) {
                    when (code) {
                        "1", "3" -> {
                        }
                        else -> {
                            UserInfoUtil.cleanUserBaseInfo()
                            modelHandler.tokenLoginResultH()
                        }
                    }
                }
            })
        }
    }

    fun getSecConfigs(context: Context) {
        // The request has no body, so the headers are signed over an empty string.
        retrofitApi.getSecConfigs(SignUtil.addHeaders(context, "")).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val configDataBeen= JSON.parseObject(responseBeen.data, ConfigDataBeen::class.java)
                // If parsing yields null, the method returns early and the previously stored
                // values stay untouched.
                configDataBeen ?: return
                MMKVUtil.MKV.encode(Constant.IS_MATCH_PHONE, configDataBeen.phoneRegix ?: "")
                MMKVUtil.MKV.encode(Constant.CUS_QQ, configDataBeen.cusQQ ?: "")
            }

            // Failures are ignored: no toast is shown, and the earlier MMKV values stay in effect.
            override fun callBackFail(e: Throwable, msg: String) {
            }
        })
    }
}
