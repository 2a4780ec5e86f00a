/*
 * Click handler that starts the WeChat request through the activity's reqPass when the client
 * package is installed, and otherwise shows a toast.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.view.View

import com.blankj.utilcode.util.AppUtils

internal class SmsLoginActivityWxLoginClickListener(private val activity: SmsLoginActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        //判断微信是否安装
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            activity.reqPass(activity, activity.api!!) } else {
            activity.showToast("您还未安装微信客户端呢")
        }
    }

}
