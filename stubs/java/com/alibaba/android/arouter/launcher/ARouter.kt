/*
 * Stand-in for ARouter (com.alibaba:arouter-api), whose init scans the APK's dex files and fails on the JVM:
 * the router entry point with the members the code calls (init, getInstance, build).
 */
package com.alibaba.android.arouter.launcher

import android.app.Application
import com.alibaba.android.arouter.facade.Postcard

class ARouter private constructor() {

    /** 按路径创建一次跳转 */
    fun build(path: String): Postcard = Postcard(path)

    companion object {
        private val instance = ARouter()

        /** 初始化时记下的 Application */
        @Volatile
        internal var application: Application? = null

        @JvmStatic
        fun init(application: Application) {
            this.application = application
        }

        @JvmStatic
        fun getInstance(): ARouter = instance
    }
}
