/*
 * Sends a new pay password to the server and, on success, notifies the rest of the app and the
 * SetPayPasswordHandler, while on failure it only shows the server message as a toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SetPayPasswordHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

import org.greenrobot.eventbus.EventBus

class SetPayPasswordModel : ActingPracticeBaseModel<SetPayPasswordHandler>() {
    /**
     * payPwd is sent as given, since this method does no length or format check.
     */
    fun updatePayPwd(context: Context, payPwd: String) {
        val bean = HashMap<String, String>()
        bean["payPwd"] = payPwd
        // The code field is always sent and is also part of the JSON passed to addHeaders.
        bean["code"] = ""
        getRetrofitApi().updatePayPwd(bean.rsaUtilMap(), SignUtil.addHeaders(context, JSON.toJSONString(bean))).callBackRequest(context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The SetRefreshBus event is posted before the toast and the handler callback,
                    // so EventBus subscribers learn of the change first.
                    EventBus.getDefault().post(SetRefreshBus())
                    modelHandler.showToast("设置支付密码成功")
                    modelHandler.setPayPasswordResultH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true)
    }
}
