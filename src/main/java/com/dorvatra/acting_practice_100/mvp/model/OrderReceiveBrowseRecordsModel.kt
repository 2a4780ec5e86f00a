/*
 * Requests one page of browsing history and delivers it to the handler as a GameListDataBeen. The
 * parameter map is passed through rsaUtilMap to form the body and signed as plain JSON into
 * headers. The call goes through retrofitApi rather than the order API.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderReceiveBrowseRecordsHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class OrderReceiveBrowseRecordsModel : ActingPracticeBaseModel<OrderReceiveBrowseRecordsHandler>() {

    fun getBrowseHis(context: Context, pageSize: Int, pageIndex: Int) {
        val hashMap = HashMap<String, String>()
        // pageIndex is sent under the key pageNum, so page 3 of size 20 goes out as pageSize "20"
        // and pageNum "3".
        hashMap["pageSize"] = pageSize.toString()
        hashMap["pageNum"] = pageIndex.toString()
        // type is always "1" here; callers cannot choose it.
        hashMap["type"] = "1"

        val encryptionParamsString = rsaUtilMap(hashMap)

        val headers = SignUtil.addHeaders(context, JSON.toJSONString(hashMap))

        val call = retrofitApi.getBrowseHis(encryptionParamsString, headers)
        call.callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val browseHisBeen =
                                JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                        // The handler is called only when it is non-null, on both success and
                        // failure.
                        modelHandler?.let {
                            modelHandler.setGameListDataBeenH(browseHisBeen)
                        }
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.let {
                            modelHandler.showToast(msg)
                        }
                    }

                })

    }

}
