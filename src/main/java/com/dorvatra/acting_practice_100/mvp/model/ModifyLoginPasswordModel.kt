/*
 * Requests an SMS code and submits a new login password, checking the phone number locally before
 * any network call. Every outcome goes to ModifyLoginPasswordHandler as a toast or a result
 * callback. The code request passes its JSON to RsaUtil.encrypt and signs that same JSON text. The
 * password update goes through rsaUtilMap like the other models. A successful update also posts
 * SetRefreshBus on the default EventBus, so its subscribers learn of the change.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import android.text.TextUtils
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.been.http.GetCodeHttpBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ModifyLoginPasswordHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import org.greenrobot.eventbus.EventBus

class ModifyLoginPasswordModel : ActingPracticeBaseModel<ModifyLoginPasswordHandler>() {
    fun getSmsCode(context: Context, phone: String) {
        // Only empty and short numbers are rejected. A 10-character number stops at the second
        // check, while 11 or more characters go on to the request.
        if (TextUtils.isEmpty(phone)) {
            getModelHandler()?.showToast("请输入手机号码")
            return
        } else if (phone.length < 11) {
            getModelHandler()?.showToast("请输入11位手机号")
            return
        }
        val getCodeHttpBeen = GetCodeHttpBeen()
        getCodeHttpBeen.phone = phone
        // This flow sends type "7" to getCode; the pay-password model sends "8" to the same
        // endpoint.
        getCodeHttpBeen.type = "7"
        val jsonString = JSON.toJSONString(getCodeHttpBeen)
        // The header signature is built from the same jsonString that is passed to
        // RsaUtil.encrypt, so both come from one serialization of the bean.
        val rsaParam = RsaUtil.encrypt(jsonString)
        retrofitApi.getCode(rsaParam, SignUtil.addHeaders(context, jsonString)).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The handler is told that the code was sent before the success toast is shown.
                getModelHandler().getSmsCodeHandler()
                getModelHandler().showToast("发送验证码成功,请注意查收")
            }

            override fun callBackFail(e: Throwable, msg: String) {
                getModelHandler().showToast(msg)
            }
        }, true)
    }

    fun updatePwd(context: Context, pwd: String, code: String) {
        val map = HashMap<String, String>()
        map["pwd"] = pwd
        map["code"] = code
        retrofitApi.updatePwd(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The refresh event is posted first, ahead of the toast and the result
                        // callback.
                        EventBus.getDefault().post(SetRefreshBus())
                        // An empty code picks the first toast, and any non-empty code picks the
                        // second. The request sent is the same in both cases.
                        if (TextUtils.isEmpty(code)) {
                            getModelHandler().showToast("设置成功")
                        } else {
                            getModelHandler().showToast("修改成功")
                        }
                        getModelHandler().setLoginPwdResultHandler()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)
                    }
                },
                true
        )
    }
}
