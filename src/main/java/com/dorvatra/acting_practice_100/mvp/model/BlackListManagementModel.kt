/*
 * Fetches one page of the black list and hands the parsed GetBlackBeen to the handler, or shows
 * the error message as a toast on failure. Page parameters are sent as strings through the same
 * encoded body and signed headers used by the other models.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.BlackListManagementHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class BlackListManagementModel : ActingPracticeBaseModel<BlackListManagementHandler>() {
    /**
     *获取黑名单列表
     */
    fun getBlackList(context: Context, pageSize: Int, pageIndex: Int) {
        // Both numbers are sent as decimal strings, and pageIndex goes out under the key pageNum:
        // pageSize 20 with pageIndex 2 becomes pageSize "20" and pageNum "2".
        val map = HashMap<String, String>()
        map["pageSize"] = pageSize.toString()
        map["pageNum"] = pageIndex.toString()
        getRetrofitApi().getBlackList(
            rsaUtilMap(map),
            SignUtil.addHeaders(context, JSON.toJSONString(map))
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val data = responseBeen.data
                    // The data string is parsed straight into GetBlackBeen and passed on without
                    // further checks; the safe call skips the handler if getModelHandler() returns
                    // null.
                    val been = JSON.parseObject(data, GetBlackBeen::class.java)
                    getModelHandler()?.setGetBlackBeenH(been)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler()?.showToast(msg)
                }
            })
    }
}
