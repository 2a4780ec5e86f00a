/*
 * Validates registration input and sends it, with device identifiers and a push registration id,
 * to the login endpoint. On success it saves the returned user and token locally, then notifies
 * the RegisterHandler. A second method validates a phone number and requests an SMS code. Both
 * methods stop at the first failing check and report it with a toast, guarded by a null check on
 * the handler. Only valid input reaches callBackRequest, whose callbacks report back through the
 * same handler.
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
import com.dorvatra.acting_practice_100.mvp.handler.RegisterHandler
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.SignUtil
import com.tencent.mmkv.MMKV

class RegisterModel : ActingPracticeBaseModel<RegisterHandler>() {
    /**
     * Checks run in the order phone, code, password. For example, an empty phone with a short
     * password reports only the phone problem.
     */
    fun postRegister(context: Context, oaid: String, aaid: String, vaid: String, deviceId: String, phone: String, code: String, pwd: String) {
        if (TextUtils.isEmpty(phone)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入手机号码")
            }
            return
        } else if (!ActingPracticeUtil.isMobileExact(phone)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入正确手机号")
            }
            return
        }
        if (TextUtils.isEmpty(code)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入验证码")
            }
            return
        } else if (code.length < 4) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("验证码长度不能小于4位")
            }
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入登录密码")
            }
            return
        } else if (pwd.length < 6) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("密码长度不能小于6位")
            }
            return
        }
        val loginHttpBeen = LoginHttpBeen()
        loginHttpBeen.aaid = aaid
        loginHttpBeen.vaid = vaid
        loginHttpBeen.oaid = oaid
        loginHttpBeen.deviceId = deviceId
        loginHttpBeen.phone = phone
        loginHttpBeen.code = code
        loginHttpBeen.pwd = pwd
        // The fixed loginType and this device's JPush registration id are sent along with the
        // credentials.
        loginHttpBeen.loginType = "6"
        loginHttpBeen.regId = JPushInterface.getRegistrationID(context)
        // The plain JSON is signed into the headers, and RsaUtil.encrypt of the same text is sent
        // as the body. The bean must be fully filled before this serialization.
        val content = JSON.toJSONString(loginHttpBeen)
        val rsaContent = RsaUtil.encrypt(content)
        callBackRequest(getRetrofitApi().login(rsaContent, SignUtil.addHeaders(context, content)), context, object : LoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                getModelHandler()!!.showToast("登录成功！")
                val loginBeen = JSON.parseObject(responseBeen.data!!, LoginBeen::class.java)
                // The returned userInfo is written to the local database before the key-value
                // stores are updated.
                DbManagerSingle.getInstance()?.userInfoData?.insert(loginBeen.userInfo)
                if (loginBeen.userInfo != null) {
                    // A null nickName or id is stored as an empty string, so the encoded value is
                    // never null.
                    MMKV.defaultMMKV().encode(Constant.NICK_NAME, loginBeen.userInfo!!.nickName ?: "")
                    MMKV.defaultMMKV().encode(Constant.USER_ID, loginBeen.userInfo!!.id ?: "")
                }
                // The token is written to both MMKV and SPUtils under the same key.
                // registerSuccessHandler runs only after all of this storage is done.
                MMKV.defaultMMKV().encode(Constant.TOKEN_KEY, loginBeen.token)
                SPUtils.getInstance().put(Constant.TOKEN_KEY, loginBeen.token)
                getModelHandler()!!.registerSuccessHandler()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        }, true)
    }

    fun getSmsCode(context: Context, phone: String) {
        if (TextUtils.isEmpty(phone)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入手机号码")
            }
            return
        } else if (!ActingPracticeUtil.isMobileExact(phone)) {
            if (getModelHandler() != null) {
                getModelHandler()!!.showToast("请输入正确手机号")
            }
            return
        }
        val getCodeHttpBeen = GetCodeHttpBeen()
        getCodeHttpBeen.phone = phone
        // The type value is fixed for this request, and only the phone comes from the caller.
        getCodeHttpBeen.type = "4"
        val content = JSON.toJSONString(getCodeHttpBeen)
        val rsaContent = RsaUtil.encrypt(content)
        callBackRequest(getRetrofitApi().getCode(rsaContent, SignUtil.addHeaders(context, content)), context, object : LoadingCallBack() {

            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The handler's getSmsCodeHandler runs before the confirmation toast is shown.
                getModelHandler()!!.getSmsCodeHandler()
                getModelHandler()!!.showToast("发送验证码成功,请注意查收")
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler()!!.showToast(msg)
            }
        }, true)
    }
}
