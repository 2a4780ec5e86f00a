/*
 * Handles the forgot-password screen's two server calls, sending the SMS code and resetting the
 * password, and reports results back through the attached ForgetPasswordHandler. Each method first
 * checks its input and stops with a toast on the first failure, so no request is sent. A request
 * that passes is serialized to JSON, RSA-encrypted for the body and signed into headers from the
 * plain JSON. Its callback then shows a toast and, on success, tells the handler to move on.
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
import com.dorvatra.acting_practice_100.been.http.GetCodeHttpBeen
import com.dorvatra.acting_practice_100.been.http.LoginHttpBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ForgetPasswordHandler
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil
import com.dorvatra.acting_practice_100.util.SignUtil

class ForgetPasswordModel : ActingPracticeBaseModel<ForgetPasswordHandler>()  {
    /**
     * 忘记密码
     */
    fun postForgetPassword(
        context: Context,
        oaid: String,
        aaid: String,
        vaid: String,
        deviceId: String,
        phone: String,
        code: String,
        pwd: String
    ) {
        // Checks run in this order and return on the first failure. For example, an empty code is
        // reported before a short password, and a 10-character phone such as "1380013800" stops at
        // the length check.
        if (TextUtils.isEmpty(phone)) {
            getModelHandler()?.showToast("请输入手机号码")
            return
        }
        // Only lengths under 11 are rejected here. Longer or malformed numbers are left to
        // isMobileExact below.
        if (phone.length < 11) {
            getModelHandler()?.showToast("请输入11位手机号")
            return
        }
        if (!ActingPracticeUtil.isMobileExact(phone)) {
            getModelHandler()?.showToast("请输入正确手机号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            getModelHandler()?.showToast("请输入验证码")
            return
        }
        if (code.length < 4) {
            getModelHandler()?.showToast("验证码长度不能小于4位")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            getModelHandler()?.showToast("请输入登录密码")
            return
        }
        if (pwd.length < 6) {
            getModelHandler()?.showToast("密码长度不能小于6位")
            return
        }
        // The reset reuses the login request bean and, below, the login endpoint. The loginType
        // value set here is what separates it from a normal login.
        val forgetHttpBeen = LoginHttpBeen()
        forgetHttpBeen.aaid = aaid
        forgetHttpBeen.vaid = vaid
        forgetHttpBeen.oaid = oaid
        forgetHttpBeen.deviceId = deviceId
        forgetHttpBeen.phone = phone
        forgetHttpBeen.code = code
        forgetHttpBeen.pwd = pwd
        forgetHttpBeen.loginType = "6"
        //极光绑定后的设备ID
        forgetHttpBeen.regId = JPushInterface.getRegistrationID(context)
        // The body is the encrypted form of mapJson, while the headers are signed over the same
        // unencrypted string, so both must come from this one serialization.
        val mapJson = JSON.toJSONString(forgetHttpBeen)
        val rsaMapJson = RsaUtil.encrypt(mapJson)
        val useRetrofitApi = getRetrofitApi()
        val headers = SignUtil.addHeaders(context, mapJson)

        useRetrofitApi.login(rsaMapJson, headers).callBackRequest(
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The toast is shown before modifyPasswordSuccessHandler, so it is already
                    // queued if the handler then closes the screen.
                    getModelHandler().showToast("重置密码成功！")
                    getModelHandler().modifyPasswordSuccessHandler()
                }

                // On failure only the server or network message is shown. The handler's state is
                // not touched, so the user can retry.
                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }, isProgress = true
        )
    }

    /**
     * 发送短信
     * @param context
     * @param phone 手机号
     */
    fun getSmsCode(context: Context, phone: String) {
        // Unlike postForgetPassword, this does not call isMobileExact, so any phone of 11 or more
        // characters is sent.
        if (TextUtils.isEmpty(phone)) {
            getModelHandler()?.showToast("请输入手机号码")
            return
        }
        if (phone.length < 11) {
            getModelHandler()?.showToast("请输入11位手机号")
            return
        }

        val http = GetCodeHttpBeen()
        http.phone = phone
        http.type = "5"
        val mapJson = JSON.toJSONString(http)
        val rsaMapJson = RsaUtil.encrypt(mapJson)
        val useRetrofitApi = getRetrofitApi()
        val headers = SignUtil.addHeaders(context, mapJson)
        useRetrofitApi.getCode(rsaMapJson, headers).callBackRequest(
            context, object : LoadingCallBack() {


                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    getModelHandler().getSmsCodeHandler()
                    getModelHandler().showToast("发送验证码成功,请注意查收")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }, isProgress = true
        )

    }
}
