/*
 * Application class that stores itself in a static field when created, then initialises the
 * utility library, the push service with debug logging, key-value storage and the database
 * manager, in that order. Its public flags are app-wide state that screens read and change.
 */
package com.dorvatra.acting_practice_100

import android.content.Context
import client.xiudian_overseas.base.app.BaseApplication
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import com.dorvatra.acting_practice_100.sql.DaoManager
import com.tencent.mmkv.MMKV

class ActingPracticeApp : BaseApplication() {


    //四个权限弹框是否弹了
    var isAndPermissionTipPop: Boolean = false
    //用户是否登录状态 true 未登录
    var isNoLoginIn: Boolean = false
    //是否更新app
    var isUpdateApp: Boolean = false
    //回执单提醒是否弹窗
    var ReceiptReminderShowDialog: Boolean = false
    //用户切换主界面fragment初始化 用户角色切换的时候会改变值
    var orderFragmentInit: Int = 1

    companion object {
        private var instance: ActingPracticeApp? = null

        fun instance(): ActingPracticeApp {
            return instance!!
        }


        /**
         * 获取全局的上下文
         */
        val getApplicationContext: Context
                by lazy {
                    instance!!.applicationContext
                }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the library calls because instance() and getApplicationContext force-unwrap
        // this field and throw while it is still null.
        instance = this


        Utils.init(this)

        JPushInterface.setDebugMode(true)

        JPushInterface.init(this)

        MMKV.initialize(this)

        DaoManager.getInstance().init(this)


    }

}
