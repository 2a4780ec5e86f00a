/*
 * Checks the phone number and password on the client, then sends an encrypted login request and
 * stores the returned session data. The checks run in a fixed order: empty phone, phone shorter
 * than 11 characters, isMobileExact, empty password, password shorter than 6 characters. The first
 * check that fails shows a toast and returns before any network call, so "12345" stops at the
 * length check. On success the user record, nick name, user id and token are saved locally before
 * passwordLoginSuccessH fires.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.been.http.LoginHttpBeen
import com.dorvatra.acting_practice_100.been.json.login.LoginBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.PasswordLoginHandler
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.DeviceIdUtil
import com.dorvatra.acting_practice_100.util.SignUtil
import com.tencent.mmkv.MMKV

class PasswordLoginModel : ActingPracticeBaseModel<PasswordLoginHandler>() {

    fun postLogin(context: Context, oaid: String, aaid: String, vaid: String, phone: String, pwd: String) {
        if (TextUtils.isEmpty(phone)) {
            modelHandler?.showToast("请输入手机号码")
            return
        }
        if (phone.length < 11) {
            modelHandler?.showToast("请输入11位手机号")
            return
        }
        if (!ActingPracticeUtil.isMobileExact(phone)) {
            modelHandler?.showToast("请输入正确手机号")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            modelHandler?.showToast("请输入登录密码")
            return
        }
        if (pwd.length < 6) {
            modelHandler?.showToast("密码长度不能小于6位")
            return
        }
        // The three ids from the caller are copied into the body as they are, and deviceId comes
        // from DeviceIdUtil.getImei.
        val loginBody = LoginHttpBeen().apply {
            this.aaid = aaid
            this.vaid = vaid
            this.oaid = oaid
            this.deviceId = DeviceIdUtil.getImei(context)
        }
        loginBody.phone = phone
        loginBody.pwd = pwd
        // loginType is always "4". regId is the JPush registration id for this device.
        loginBody.loginType = "4"
        loginBody.regId = JPushInterface.getRegistrationID(context)
        // Unlike the map-based requests, the whole body JSON is encrypted with RsaUtil.encrypt,
        // and the headers are signed over that same plain JSON. The plain LoadingCallBack is used
        // here, not ActingPracticeLoadingCallBack.
        retrofitApi.login(RsaUtil.encrypt(JSON.toJSONString(loginBody)), SignUtil.addHeaders(context, JSON.toJSONString(loginBody))).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.showToast("登录成功！")
                // responseBeen.data is asserted non-null before it is parsed.
                val beenLogin = JSON.parseObject(responseBeen.data!!, LoginBeen::class.java)
                // The safe calls skip the database insert when either the singleton or
                // userInfoData is null.
                DbManagerSingle.getInstance()?.userInfoData?.insert(beenLogin.userInfo)
                beenLogin.userInfo?.let {
                    // Nick name and id are stored only when userInfo exists, and a null field is
                    // stored as an empty string.
                    MMKV.defaultMMKV().encode(Constant.NICK_NAME, it.nickName ?: "")
                    MMKV.defaultMMKV().encode(Constant.USER_ID, it.id ?: "")
                }
                // The token goes into both MMKV and SPUtils under the same key, so code reading
                // either store sees it. The success callback runs only after both writes.
                MMKV.defaultMMKV().encode(Constant.TOKEN_KEY, beenLogin.token)
                val spUtils = SPUtils.getInstance()
                spUtils.put(Constant.TOKEN_KEY, beenLogin.token)
                modelHandler.passwordLoginSuccessH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

}
