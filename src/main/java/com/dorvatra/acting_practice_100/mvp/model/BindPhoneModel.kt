/*
 * Runs the phone number requests: sending an SMS code, changing the bound phone, and binding a
 * phone as a login step. Each request builds its fields, sends an encoded body with headers signed
 * from the plaintext JSON, and reports through getModelHandler(). Failures only show the server
 * message as a toast. Change and bind both end in changePhoneResultH, but only bind stores login
 * data first.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.been.bus.RegisterLoginBus
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.been.http.GetCodeHttpBeen
import com.dorvatra.acting_practice_100.been.json.login.LoginBeen
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.BindPhoneHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.SignUtil
import org.greenrobot.eventbus.EventBus

class BindPhoneModel : ActingPracticeBaseModel<BindPhoneHandler>() {
    /**
     *  更换绑定的手机号
     */
    fun changePhone(
        context: Context, bindType: String, phone: String, code: String, phoneToken: String
    ) {

        // Values go in unchecked; unlike getSmsCode, nothing here validates the phone or the code.
        val map = HashMap<String, String>()
        map.put("bindType", bindType)
        map["phone"] = phone
        map["code"] = code
        map["phoneToken"] = phoneToken

        // One map feeds both rsaUtilMap for the body and the JSON passed to SignUtil, so the body
        // and the headers carry identical fields.
        getRetrofitApi().changePhone(
            rsaUtilMap(map),
            SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The refresh event goes out before the handler callback and the toast.
                    EventBus.getDefault().post(SetRefreshBus())
                    getModelHandler().changePhoneResultH()
                    getModelHandler().showToast("换绑成功")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }
        )

    }

    /**
     *  发送短信验证码
     */
    fun getSmsCode(context: Context, phone: String, type: String) {
        // Empty input is rejected with a toast before any format check or request.
        if (TextUtils.isEmpty(phone)) {
            getModelHandler()?.showToast("请输入手机号码")
            return
        }

        // A number that fails isMobileExact is also rejected, so only numbers that pass both
        // checks reach the server.
        if (!ActingPracticeUtil.isMobileExact(phone)) {
            getModelHandler()?.showToast("请输入正确手机号")
            return
        }
        val getCodeHttpBeen = GetCodeHttpBeen()
        getCodeHttpBeen.phone = phone
        getCodeHttpBeen.type = type

        // Headers are signed from this plaintext JSON, while only the RsaUtil.encrypt output is
        // sent as the body.
        val code = JSON.toJSONString(getCodeHttpBeen)
        val encrypt = RsaUtil.encrypt(code)
        getRetrofitApi().getCode(encrypt, SignUtil.addHeaders(context, code))
            .callBackRequest(context,
                object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        getModelHandler().getSmsCodeHandler()
                        getModelHandler().showToast("发送验证码成功,请注意查收")
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)

                    }


                }, isShowDialog = true
            )
    }


    /**
     *  绑定手机号
     */

    fun bindPhone(
        context: Context, bindType: String, phone: String, code: String, phoneToken: String
    ) {
        val map = HashMap<String, String>()
        map["bindType"] = bindType
        map["phone"] = phone
        map["code"] = code
        map["phoneToken"] = phoneToken
        getRetrofitApi().bindPhone(
            rsaUtilMap(map),
            SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack() {
                // A successful bind is handled as a login, and the response data carries a
                // LoginBeen.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    loginResultData(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }
        )

    }

    /**
     *登录获取数据
     */
    private fun loginResultData(responseBeen: ResponseBeen) {
        // data must be non-null: the !! throws a NullPointerException otherwise.
        val datas = responseBeen.data
        val loginBeen = JSON.parseObject(datas!!, LoginBeen::class.java)
        // Without userInfo, no database row and no nickname or id keys are written, but the token
        // is still saved.
        val user: UserInfoDb? = loginBeen.userInfo
        if (user != null) {
            //保存到数据库
            DbManagerSingle.getInstance()?.userInfoData?.insert(user)
            // A null nickName or id is stored as an empty string.
            MMKVUtil.getMKV().encode(Constant.NICK_NAME, user.nickName ?: "")
            MMKVUtil.getMKV().encode(Constant.USER_ID, user.id ?: "")
        }
        // The token goes to both MMKV and SPUtils under one key.
        MMKVUtil.getMKV().encode(Constant.TOKEN_KEY, loginBeen.token)
        SPUtils.getInstance().put(Constant.TOKEN_KEY, loginBeen.token)
        getModelHandler().showToast("登录成功！")
        // This is posted only after the token and user data are stored, so subscribers that read
        // them find the new values.
        EventBus.getDefault().post(RegisterLoginBus())
        getModelHandler().changePhoneResultH()
    }

}
