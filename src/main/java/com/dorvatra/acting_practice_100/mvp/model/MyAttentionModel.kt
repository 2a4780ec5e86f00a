/*
 * Loads one page of followed items of a given type. The parsed AttentionDataBeen is passed to
 * MyAttentionHandler, or the failure message is shown as a toast.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.attention.AttentionDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.MyAttentionHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class MyAttentionModel : ActingPracticeBaseModel<MyAttentionHandler>() {
    /**
     * type is sent unchanged, and the numbers become strings. Page 3 of size 10 goes out as
     * pageNum "3" and pageSize "10".
     */
    fun getMyAttentions(context: Context, type: String, pageSize: Int, pageIndex: Int) {
        val map = HashMap<String, String>()
        map["type"] = type
        map["pageSize"] = pageSize.toString()
        // pageIndex is sent under the key pageNum, the same key the other list calls use.
        map["pageNum"] = pageIndex.toString()
        retrofitApi.getMyAttentions(
                rsaUtilMap(map),
                SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The data field is parsed directly into AttentionDataBeen, and the result
                        // goes to the handler without any check.
                        val attentionDataBeen = JSON.parseObject(responseBeen.data, AttentionDataBeen::class.java)
                        getModelHandler().getAttentionDataBeenH(attentionDataBeen)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        getModelHandler().showToast(msg)
                    }
                })
    }
}
