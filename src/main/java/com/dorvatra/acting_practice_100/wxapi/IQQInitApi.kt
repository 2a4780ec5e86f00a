/*
 * Adds QQ sharing to an implementing class. initShareQQListener must run first to set uiListenner,
 * because both share methods skip the Tencent call when the listener is null. Each share method
 * checks that the QQ client is installed and builds a Bundle from the IShareContent fields,
 * turning nulls into empty strings. It then hands the Bundle and the listener to mTencent. A
 * completed share is passed to qShareSuccess, and a cancel shows a toast through showShareQQToast.
 */
package com.dorvatra.acting_practice_100.wxapi

import android.app.Activity
import android.os.Bundle
import client.xiudian_overseas.base.util.CommonUtil
import client.xiudian_overseas.base.util.ToastUtil
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

interface IQQInitApi : IShareContent {
    var mTencent: Tencent?
    fun qShareSuccess(response: Any?)
    var uiListenner: IUiListener?

    fun initShareQQListener() {
        // Each call replaces any earlier listener. Both uiListenner and mTencent must be set
        // before sharing works.
        uiListenner = object : IUiListener {
            override fun onComplete(response: Any?) {
                qShareSuccess(response)
            }

            override fun onCancel() {
                showShareQQToast("取消分享")
            }

            override fun onError(error: UiError?) {

            }
        }
    }

    fun showShareQQToast(msg: String)

    /**
     * 分享给好友
     */
    fun shareToQQ(context: Activity) {
        if (!CommonUtil.isQQAvilible(context)) {
            ToastUtil.Toast_ShortUtil(context, "您还未安装QQ客户端呢")
            return
        }
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", shareTitle ?: "")// 标题
        params.putString("summary", shareContent ?: "")// 摘要
        params.putString("targetUrl", linkUrl ?: "")// 内容地址
        params.putString("imageUrl", "")// 网络图片地址
        // If either the listener or mTencent is null, the share is dropped silently with no toast.
        uiListenner?.let {
            mTencent?.shareToQQ(context, params, it)
        }
    }

    /**
     * 分享到qq空间
     */
    fun shareToQzone(context: Activity) {
        if (!CommonUtil.isQQAvilible(context)) {
            ToastUtil.Toast_ShortUtil(context, "您还未安装QQ客户端呢")
            return
        }
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", shareTitle ?: "")// 标题
        params.putString("summary", shareContent ?: "")// 摘要
        params.putString("targetUrl", linkUrl ?: "")// 内容地址

        // Qzone takes its image URLs as a string list under the same key, while shareToQQ passes a
        // single string.
        val imageUrl = arrayListOf<String>()
        imageUrl.add("")
        // 支持传多个imageUrl
        params.putStringArrayList("imageUrl", imageUrl)
        uiListenner?.let {
            mTencent?.shareToQzone(context, params, it)
        }
    }
}
