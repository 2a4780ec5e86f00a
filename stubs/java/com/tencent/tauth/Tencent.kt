/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth.Tencent), which no registry serves here.
 * It behaves like a phone without QQ: every share ends in IUiListener.onError.
 */
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.os.Bundle

class Tencent private constructor(private val appId: String) {

    /** 分享给 QQ 好友 */
    @Suppress("UNUSED_PARAMETER")
    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) {
        // Fails even when QQ is installed, where the real SDK opens QQ to share.
        listener.onError(qqMissing(params))
    }

    /** 分享到 QQ 空间 */
    @Suppress("UNUSED_PARAMETER")
    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) {
        listener.onError(qqMissing(params))
    }

    /** 没有 QQ 客户端时的错误，detail 带上应用 id 与分享标题 */
    private fun qqMissing(params: Bundle) =
        UiError(ERROR_QQ_MISSING, "QQ 客户端未安装", "appId=$appId title=${params.getString("title")}")

    companion object {
        private const val ERROR_QQ_MISSING = -1

        /** 创建实例 */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun createInstance(appId: String, context: Context?): Tencent? = Tencent(appId)
    }
}
