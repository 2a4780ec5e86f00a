/*
 * Sends phone-and-code, WeChat and one-click token logins, plus SMS code requests, to the server,
 * and reports outcomes to the attached SmsLoginHandler. Each login fills a LoginHttpBeen with
 * device identifiers, a login type and the push registration ID. It sends that bean's JSON in
 * encrypted form as the body and signs the same plain JSON into the headers. Every successful
 * login goes through loginResultData, which stores the user, nickname, user ID and token before
 * telling the handler that login succeeded. The WeChat path reads the raw response first, so that
 * code -5 goes to phone binding instead of the normal result handling.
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
import com.dorvatra.acting_practice_100.been.http.GetCodeHttpBeen
import com.dorvatra.acting_practice_100.been.http.LoginHttpBeen
import com.dorvatra.acting_practice_100.been.json.login.LoginBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SmsLoginHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.DeviceIdUtil
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.SignUtil

class SmsLoginModel : ActingPracticeBaseModel<SmsLoginHandler>() {
    /**
     * Validation runs in a fixed order: empty phone, then phone format, then empty code. Only the
     * first problem is shown as a toast, and no request is sent; for example, phone "" with code
     * "" shows only the phone prompt.
     */
    fun postLogin(context: Context, oaid:String, aaid:String, vaid:String,phone: String, code: String) {
        when {
            TextUtils.isEmpty(phone) -> modelHandler?.showToast("请输入手机号码")

            !ActingPracticeUtil.isMobileExact(phone) -> modelHandler?.showToast("请输入正确手机号")

            TextUtils.isEmpty(code) -> modelHandler?.showToast("请输入验证码")

            else -> {
                val httpBeen = LoginHttpBeen()
                httpBeen.aaid=aaid
                httpBeen.vaid=vaid
                httpBeen.oaid=oaid
                httpBeen.deviceId=DeviceIdUtil.getImei(context)
                httpBeen.phone=phone
                httpBeen.code=code
                // This phone-and-code path sends login type "1"; the other entry points send "2"
                // and "5", and the splash sends "3".
                httpBeen.loginType="1"
                httpBeen.regId=JPushInterface.getRegistrationID(context)

                // The body goes through rsaUtilObj, while the signing headers are built from the
                // unencrypted JSON of the same bean. Both must therefore be derived after every
                // field is set.
                retrofitApi.login(rsaUtilObj(httpBeen), SignUtil.addHeaders(context,JSON.toJSONString(httpBeen))).callBackRequest(context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        loginResultData(responseBeen)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }, true)
            }
        }
    }

    /**
     * Runs the same phone checks as postLogin but skips the code check, then sends type "1" for
     * the SMS request.
     */
    fun getSmsCode(context: Context,phone: String) {
        when {
            TextUtils.isEmpty(phone) -> modelHandler?.showToast("请输入手机号码")

            !ActingPracticeUtil.isMobileExact(phone) -> modelHandler?.showToast("请输入正确手机号")

            else -> {
                val httpBeen = GetCodeHttpBeen()
                httpBeen.phone=phone
                httpBeen.type="1"
                // The JSON is serialized once and reused for both the encrypted body and the
                // signature, so the two always describe the same content.
                val json = JSON.toJSONString(httpBeen)
                val encode=RsaUtil.encrypt(json)
                retrofitApi.getCode(encode, SignUtil.addHeaders(context,json)).callBackRequest(context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The handler's getSmsCodeHandler runs before the success toast. A failure
                        // only shows the message from the callback.
                        modelHandler.getSmsCodeHandler()
                        modelHandler.showToast("发送验证码成功,请注意查收")
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },true)
            }
        }
    }

    /**
     * There is no input validation here. The WeChat code is sent as is in wxCode, with no phone or
     * SMS code.
     */
    fun postWxLogin(context: Context, oaid:String, aaid:String, vaid:String, code: String){
        val httpBeen = LoginHttpBeen()
        httpBeen.aaid=aaid
        httpBeen.vaid=vaid
        httpBeen.oaid=oaid
        httpBeen.deviceId=DeviceIdUtil.getImei(context)
        httpBeen.wxCode=code
        httpBeen.loginType="2"
        httpBeen.regId=JPushInterface.getRegistrationID(context)

        val rsaStr=RsaUtil.encrypt(JSON.toJSONString(httpBeen))
        retrofitApi.login(rsaStr, SignUtil.addHeaders(context, JSON.toJSONString(httpBeen))).callBackRequest(context, object :ActingPracticeLoadingCallBack(){
            // Decrypts and parses the raw response itself before the base class sees it. A null
            // code becomes "", so the comparison below cannot fail on null.
            override fun requestResult(resultStr: String) {
                val responseBeen= JSON.parseObject(rsaUtilDecodeData(resultStr), ResponseBeen::class.java)
                val responseCode=responseBeen.code ?: ""
                if(responseCode == "-5") {
                    //需要绑定手机号，把微信 code 交给后续流程
                    modelHandler.bindWxSetPhoneH(code)
                }else{
                    // Every other code is handed to the base handling, which then reaches
                    // callBackSuccess or callBackFail as usual.
                    super.requestResult(resultStr)
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                loginResultData(responseBeen)
            }
        },true)

    }

    /**
     * One-click login puts the token in phoneToken with login type "5". The JSON is serialized
     * twice, once for the body and once for the headers, from the same unchanged bean.
     */
    fun postPhoneOneClickLogin(context: Context, oaid:String, aaid:String, vaid:String, token: String){
        val httpBeen = LoginHttpBeen()
        httpBeen.aaid=aaid
        httpBeen.vaid=vaid
        httpBeen.oaid=oaid
        httpBeen.phoneToken=token
        httpBeen.deviceId=DeviceIdUtil.getImei(context)
        httpBeen.loginType="5"
        httpBeen.regId=JPushInterface.getRegistrationID(context)

        retrofitApi.login(RsaUtil.encrypt(JSON.toJSONString(httpBeen)), SignUtil.addHeaders(context, JSON.toJSONString(httpBeen))).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                loginResultData(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        },true)
    }

    /**
     * Parses data into LoginBeen; data!! throws if the response carries no data. User info goes to
     * the database and MMKV only when present. The token is written to both MMKV and SPUtils in
     * every case, before the success toast and the smsLoginSuccessH callback.
     */
    private fun loginResultData(responseBeen: ResponseBeen){
        val loginBeen= JSON.parseObject(responseBeen.data!!, LoginBeen::class.java)
        val userInfoDb=loginBeen.userInfo
        if(userInfoDb != null) {
            DbManagerSingle.getInstance()?.userInfoData?.insert(userInfoDb)
            MMKVUtil.MKV.encode(Constant.NICK_NAME, userInfoDb.nickName ?: "")
            MMKVUtil.MKV.encode(Constant.USER_ID, userInfoDb.id?:"")
        }
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, loginBeen.token)
        SPUtils.getInstance().put(Constant.TOKEN_KEY,loginBeen.token)
        modelHandler.showToast("登录成功！")
        modelHandler.smsLoginSuccessH()
    }
}
