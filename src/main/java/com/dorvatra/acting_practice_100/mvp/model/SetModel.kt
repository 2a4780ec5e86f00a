/*
 * Runs the settings screen's server actions and reports each outcome to the SetHandler held in
 * modelHandler. Each request goes through getRetrofitApi() with headers from SignUtil.addHeaders,
 * and callBackRequest hands the reply to an ActingPracticeLoadingCallBack whose failure branch
 * shows the server message as a toast. Changing the avatar spans several calls: luanImg processes
 * a local image and passes the result to uploadFile, which reports the uploaded image's url and
 * key through upLoadImgResultH, and setHeadImg then sends a key to the server as headImgKey.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.app.Activity
import android.content.Context
import android.content.Intent

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.been.json.SetBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SetHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import com.dorvatra.acting_practice_100.util.luan.ImgLuanFileUtil
import com.dorvatra.rent_number_client.util.UploadFilesNetUtil

import java.io.File

class SetModel : ActingPracticeBaseModel<SetHandler>() {
//退出登录
    fun logout(context: Context) {
        // Requests without body fields pass an empty string to addHeaders, while requests with
        // fields pass their JSON.
        getRetrofitApi().logout(SignUtil.addHeaders(context, "")).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.showToast("退出成功！")
                // Local user info is cleared only after the server confirms, so on failure the
                // user stays logged in locally.
                UserInfoUtil.cleanUserBaseInfo()
                val intent = Intent(context, MainActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK,
                // and the pair drops every activity in the task so MainActivity starts as its
                // root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }
//获取设置首页信息
    fun setCenter(context: Context) {
        getRetrofitApi().setCenter(SignUtil.addHeaders(context, "")).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.setSetBeenH(JSON.parseObject(responseBeen.data, SetBeen::class.java))
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }
//绑定微信
    fun bindWx(context: Context, wxCode: String) {
        val bean = HashMap<String, String>()
        bean["wxCode"] = wxCode
        // The JSON given to addHeaders is built from the same map that is sent as fields, so both
        // carry the same wxCode.
        getRetrofitApi().bindWx(bean.rsaUtilMap(), SignUtil.addHeaders(context, JSON.toJSONString(bean))).callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.bindWxResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }, true)
    }

    //解绑微信
    fun unBindWx(context: Context
    ) {
        getRetrofitApi().unBindWx(SignUtil.addHeaders(context, "")).callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Unbinding reports through the same bindWxResultH as binding, so the handler
                // treats both alike, and only unbinding adds a toast.
                modelHandler.bindWxResultH()
                modelHandler.showToast("解绑成功")
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    //处理图片后上传
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        // The callback ignores its first argument and forwards the produced file to uploadFile
        // with the same activity.
        ImgLuanFileUtil.luanImg(context, filUrl) { _, file -> uploadFile(file, mActivity) }
    }

    //上传图片
    fun uploadFile(file: File?, mActivity: Activity?) {
        // Both mActivity and file are forced with !!, so a null one throws NullPointerException
        // before any upload starts, and a null url or key reaches upLoadImgResultH as an empty
        // string.
        UploadFilesNetUtil.requestUploadFile(mActivity!!, file!!, "1", { imgUrl, imgKey ->
            modelHandler?.upLoadImgResultH(imgUrl
                    ?: "", imgKey ?: "")
        }, {
            // A null error message becomes empty toast text.
            modelHandler?.showToast(it ?: "")
        }, {
        })
    }

    //设置头像
    fun setHeadImg(context: Context, imgKey: String) {
        val bean = HashMap<String, String>()
        bean["headImgKey"] = imgKey
        getRetrofitApi().setHeadImg(bean.rsaUtilMap(), SignUtil.addHeaders(context, JSON.toJSONString(bean))).callBackRequest(context,
                object : ActingPracticeLoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.setSubmitHeadImgResultH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }, true)
    }
}
