/*
 * Builds the parameter maps for order-detail requests, sends them through the order API and
 * reports each outcome to the attached OrderDetailHandler. Every request follows the same path:
 * fill a HashMap of string fields, pass rsaUtilMap of that map as the payload and
 * SignUtil.addHeaders over its JSON as the headers, then call callBackRequest. On failure the
 * server message is shown as a toast; on success the handler gets parsed data or a refresh signal.
 * doAccount, doAccountAmount, doAccountTime and doAccountModifyOrderAccountPassword all post to
 * the same doAccount endpoint and differ only in stepType and extra fields. Image upload is
 * separate: luanImg processes the file first, then hands it to uploadFile.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.json.CheckCusInTimeBeen
import com.dorvatra.acting_practice_100.been.json.OpenDoublePlayBeen
import com.dorvatra.acting_practice_100.been.json.order.OrderDetailBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.OrderDetailHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil

import java.io.File

/**
 * modelHandler, inherited from ActingPracticeBaseModel, is the only receiver of results here, so
 * it must be attached before any request completes.
 */
class OrderDetailModel : ActingPracticeBaseModel<OrderDetailHandler>() {
    /**
     * 订单详情
     */
    fun orderDetail(context: Context, id: String) {
        // A fresh map per call keeps requests independent, so fields from one call never leak into
        // the next.
        val mMap = HashMap<String, String>()
        mMap["id"] = id

        // The payload and the signing headers are both built from mMap at this point, so any field
        // added later would be missing from both.
        getRetrofitOrderApi().orderDetail(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The data string is parsed into OrderDetailBeen and handed over whole;
                        // the handler decides what to display.
                        val orderDetailBeen = JSON.parseObject(responseBeen.data, OrderDetailBeen::class.java)
                        modelHandler.setOrderDetailBeenH(orderDetailBeen)
                    }

                    // Unlike the other requests, this one passes no trailing flag to
                    // callBackRequest, so it runs with that method's default behaviour.
                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }
            )
    }

    /**
     * 处理图片后上传
     */
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        // Upload starts only inside the completion callback, so the server receives the processed
        // file, not the file at filUrl; the callback's context argument is not used.
        ImgLuanFileUtil.luanImg(context, filUrl) { mContext, file ->
            uploadFile(file, mActivity)
        }
    }

    /**
     * 上传文件
     */
    fun uploadFile(file: File?, mActivity: Activity?) {
        // Both mActivity and file are forced non-null here, so a null for either throws
        // NullPointerException before any upload begins.
        UploadFilesNetUtil.requestUploadFile(
            mActivity!!,
            file!!,
            "1",
            { imgUrl: String?, imgKey: String? ->
                modelHandler?.upLoadImgResultH(imgUrl ?: "", imgKey ?: "")
            },
            { msg -> modelHandler?.showToast(msg ?: "") }
        ) {}
    }

    /**
     * 账号操作 步骤接口
     */
    fun doAccount(
        context: Context,
        id: String,
        stepType: Int,
        img: String,
        description: String,
    ) {
        // The step fields go into the map as strings; stepType 3, for example, is sent as "3".
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        mMap["stepType"] = stepType.toString()
        mMap["img"] = img
        mMap["description"] = description

        // The trailing true is passed to callBackRequest for this request and for every later
        // request in this class.
        getRetrofitOrderApi().doAccount(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // Steps 2, 3 and 4 share one path: stepType 3 shows "操作成功" and then calls
                        // doAccountTechnologicalProcessImgResult. Each check is separate, so both
                        // calls happen in that order.
                        if (stepType == 2 || stepType == 3 || stepType == 4)
                            modelHandler.showToast("操作成功")

                        if (stepType == 2 || stepType == 3 || stepType == 4)
                            modelHandler.doAccountTechnologicalProcessImgResult()

                        // Each listed step shows its own toast and then calls
                        // doAccountApplyAcceptanceResultH. A step not listed, such as 7 or 9,
                        // still succeeds on the server, but the handler gets no toast and no
                        // callback.
                        if (stepType == 5) {
                            modelHandler.showToast("申请验收成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 6) {
                            modelHandler.showToast("取消验收成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 8) {
                            modelHandler.showToast("取消撤销成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 10) {
                            modelHandler.showToast("取消异常成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 11) {
                            modelHandler.showToast("确认验收成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 12) {
                            modelHandler.showToast("锁定账号成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 13) {
                            modelHandler.showToast("解除锁定成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 14) {
                            modelHandler.showToast("同意撤销成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 15) {
                            modelHandler.showToast("申请客服介入成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }

                        if (stepType == 16) {
                            modelHandler.showToast("取消客服介入成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }
                    }

                    // Failures are handled the same way for every stepType; only the server
                    // message is shown.
                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 申请增加金额
     */
    fun doAccountAmount(context: Context, id: String, stepType: Int, payPwd: String, addAccount: String) {
        // Shares the doAccount endpoint, but sends payPwd and addAccount instead of img and
        // description.
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        mMap["stepType"] = stepType.toString()
        mMap["payPwd"] = payPwd //支付密码
        mMap["addAccount"] = addAccount
        // The caller chooses stepType, but the success branch below reacts only to 19.
        getRetrofitOrderApi().doAccount(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // With stepType 19 the handler shows "增加金额成功" and refreshes through
                        // doAccountApplyAcceptanceResultH; any other value succeeds without a
                        // visible result.
                        if (stepType == 19) {
                            modelHandler.showToast("增加金额成功")
                            modelHandler.doAccountApplyAcceptanceResultH()
                        }
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 增加时间
     */
    fun doAccountTime(context: Context, id: String, addHour: String) {
        // Callers pass only the hours; with addHour "2" the map sent is id, stepType "20", addHour
        // "2".
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        // stepType is fixed here, so success needs no branching and always shows the toast and
        // refreshes.
        mMap["stepType"] = "20"
        mMap["addHour"] = addHour
        getRetrofitOrderApi().doAccount(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.showToast("增加时间成功")
                        modelHandler.doAccountApplyAcceptanceResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 修改订单账号密码
     */
    fun doAccountModifyOrderAccountPassword(context: Context, id: String, pwd: String) {
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        // The fixed step 21 marks this as a password change on the shared doAccount endpoint.
        mMap["stepType"] = "21"
        mMap["pwd"] = pwd
        getRetrofitOrderApi().doAccount(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.showToast("修改账号密码成功")
                        modelHandler.doAccountApplyAcceptanceResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 检查是否在时间内，结果以 timesUp 回调
     */
    fun checkCusInTime(context: Context, id: String, inTimeFlag: (inFlag: Boolean) -> Unit) {
        // The result goes to the inTimeFlag lambda, not to the handler, so each caller chooses its
        // own follow-up.
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        getRetrofitOrderApi().checkCusInTime(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val responseData = JSON.parseObject(responseBeen.data, CheckCusInTimeBeen::class.java)
                        // The lambda receives timesUp from the parsed CheckCusInTimeBeen as the
                        // in-time flag.
                        inTimeFlag.invoke(responseData.timesUp)
                    }

                    // On failure inTimeFlag is never called; the caller sees only the toast and
                    // must not wait on the lambda.
                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 删除订单号
     */
    fun delAccount(context: Context, id: String) {
        // The only field sent is the order id; on success the handler gets delAccountResultH with
        // no data.
        val mMap = HashMap<String, String>()
        mMap["id"] = id
        getRetrofitOrderApi().delAccount(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.delAccountResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },
                true
            )
    }

    /**
     * 检测账号是否开启双开
     */
    fun isOpenDoublePlay(context: Context, id: String) {
        val mMap = HashMap<String, String>()
        // This endpoint expects the key accountId; sending the value under id, as the other
        // requests do, would not match it.
        mMap["accountId"] = id

        getRetrofitOrderApi().isOpenDoublePlay(rsaUtilMap(mMap), SignUtil.addHeaders(context, JSON.toJSONString(mMap)))
            .callBackRequest(
                context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val responseData = JSON.parseObject(responseBeen.data, OpenDoublePlayBeen::class.java)
                        // Only the openDoublePlay field of the response reaches the handler; the
                        // rest of OpenDoublePlayBeen is discarded.
                        modelHandler.setOpenDoublePlayResult(responseData.openDoublePlay)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler?.showToast(msg)
                    }
                },
                true
            )
    }
}
