/*
 * Extends the shared loading callback so that server failure codes meaning the session is no
 * longer valid reset the app. The base handling runs first. Codes -1 and -2 then clear the stored
 * user info and bring MainActivity to the front. Code -2 also shows the message and clears the
 * tracked activity stack, guarded by the app-wide isNoLoginIn flag.
 */
package com.dorvatra.acting_practice_100.net

import client.xiudian_overseas.base.app.ActivityManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.ToastUtil
import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.singleTop

/**
 * @ProjectName: 演练场100
 * @Description: Loading回调
 */
abstract class ActingPracticeLoadingCallBack : LoadingCallBack() {

    override fun failCodeHandle(code: String, msg: String) {
        super.failCodeHandle(code, msg)
        if ("-1"==code){
            UserInfoUtil.cleanUserBaseInfo()
            val context = mContext
            if (context!=null){
                // singleTop with clearTop reuses an existing MainActivity and finishes the
                // activities above it.
                context.startActivity(context.intentFor<MainActivity>().singleTop().clearTop())
            }
        }
        if ("-2"==code){//未登陆
            UserInfoUtil.cleanUserBaseInfo()
            synchronized(ActingPracticeApp.instance().isNoLoginIn){
                // Only the first -2 failure seen while isNoLoginIn is false shows the toast and
                // restarts the main screen. Later ones only clear user info until the flag is set
                // back to false.
                if (!ActingPracticeApp.instance().isNoLoginIn){
                    ActingPracticeApp.instance().isNoLoginIn = true
                    //Toast一下 & 回到主界面
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                    //清理堆栈
                    ActivityManager.getInstance().cleanListActivity()
                    val context = mContext
                    if (context!=null){
                        context.startActivity(context.intentFor<MainActivity>().singleTop().clearTop())
                    }
                }
            }
        }
        if ("-3"==code){

        }
    }
}
