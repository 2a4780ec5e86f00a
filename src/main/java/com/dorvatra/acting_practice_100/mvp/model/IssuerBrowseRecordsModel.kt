/*
 * Requests one page of browse records with the query marked type 2, while addBrowseHis in
 * GameOrderDetailModel writes entries as type 1.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.IssuerBrowseRecordsHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class IssuerBrowseRecordsModel : ActingPracticeBaseModel<IssuerBrowseRecordsHandler>() {

    /**
     * pageIndex is sent under the key pageNum, and both numbers go as decimal strings, e.g.
     * pageSize 20 and pageIndex 1 become "20" and "1".
     */
    fun getBrowseHis(context: Context,pageSize: Int,pageIndex: Int) {
        val map = HashMap<String, String>()
        map["pageSize"] = pageSize.toString()
        map["pageNum"] = pageIndex.toString()
        map["type"] = 2.toString()

        val requestText = rsaUtilMap(map)
        val requestHeadMap = SignUtil.addHeaders(context, JSON.toJSONString(map))
        retrofitApi.getBrowseHis(
            requestText,
            requestHeadMap
        ).callBackRequest(
            context,
            objectCallBack = object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                }

                override fun callBackFail(
                    e: Throwable,
                    msg: String
                ) {
                    // On failure the message is shown as a toast and the list the handler holds is
                    // left as it was.
                    modelHandler?.showToast(msg.toString())
                }
            })
    }
}
