/*
 * Pages through the double-play applications a companion has received and answers one at a time.
 * getDoublePlayApplys sends the page size, page number and account id along with a fixed tagType.
 * It parses the reply into RequestDoublePlaysDataBeen and passes it to the handler.
 * agreeRefuseApply sends one application id with a numeric status. On success it only notifies the
 * handler, without data, so any list refresh is left to the handler side.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.DoubleRowOthersRequestHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class DoubleRowOthersRequestModel: ActingPracticeBaseModel<DoubleRowOthersRequestHandler>() {

    /**
     *  查询陪玩主的双排申请列表
     */
    fun getDoublePlayApplys(context: Context, pageSize: Int, pageNum: Int, accountId: String) {
        val map = HashMap<String, String>()
        // The map holds only strings, so the page numbers are converted. For example, pageSize 10
        // and pageNum 1 are sent as "10" and "1".
        map["pageSize"] = pageSize.toString()
        map["pageNum"] = pageNum.toString()
        map["accountId"] = accountId
        map["tagType"] = "2"//类别
        retrofitOrderApi.getDoublePlayApplys(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        // The data is parsed directly with no emptiness check, and the result is
                        // passed to the handler unchanged.
                        val result = JSON.parseObject(responseBeen.data,
                                RequestDoublePlaysDataBeen::class.java)
                        modelHandler?.setRequestDoublePlaysDataBeenH(result)

                    }

                    override fun callBackFail(e: Throwable, msg:  String) {
                        modelHandler?.showToast(msg)
                    }
                })
    }

    /**
     *  同意/拒绝双排申请
     */
    fun agreeRefuseApply(context: Context, applyId: String, status: Int) {
        val map = HashMap<String, String>()
        map["applyId"] = applyId
        // The status integer is sent as its decimal string, for example 1 becomes "1". The meaning
        // of each value is set by the caller and the server.
        map["status"] = status.toString()
        retrofitOrderApi.agreeRefuseApply(rsaUtilMap(map), SignUtil.addHeaders(context, JSON.toJSONString(map)))
                .callBackRequest(context, object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen:  ResponseBeen) {
                        modelHandler?.agreeRefuseApplyResultH()
                    }

                    override fun callBackFail(e: Throwable, msg:  String) {
                        modelHandler?.showToast(msg)
                    }
                }, true)
    }
}
