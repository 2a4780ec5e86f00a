/*
 * Sets the user's nickname on the server. The one-entry map goes through rsaUtilMap for the
 * request body, while the signed headers are built from the JSON of the same unconverted map. On
 * success it updates the stored user info, posts a SetNickNameResultBus on the default EventBus
 * and then tells the handler. On failure the handler gets the error message as a toast.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.ModifyNickNameHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil

import org.greenrobot.eventbus.EventBus

import com.dorvatra.acting_practice_100.been.bus.SetNickNameResultBus
import client.xiudian_overseas.base.been.ResponseBeen

import java.util.HashMap

class ModifyNickNameModel: ActingPracticeBaseModel<ModifyNickNameHandler>() {

    fun setNickName(context: Context, nickName: String) {
        val map = HashMap<String, String>()
        map.put("nickName", nickName)
        retrofitApi.setNickName(rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack(){
                    // Local storage, the event bus and the handler are updated in that order. The
                    // nickName from the outer call is used for both the stored value and the
                    // event.
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        //更新用户信息对象
                        UserInfoUtil.updateNickName(nickName)
                        //发送用户昵称设置结果
                        val bus = SetNickNameResultBus(nickName)
                        EventBus.getDefault().post(bus)
                        //通知昵称设置成功
                        modelHandler.setNickNameResultHandler()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        //操作失败时通知view
                        modelHandler.showToast(msg)
                    }
                }, true)
    }
}
