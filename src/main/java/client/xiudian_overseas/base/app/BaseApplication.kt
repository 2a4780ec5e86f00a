/*
 * Publishes itself through instance in onCreate, then opens the parameter store and starts
 * ARouter. paramsDB is usable only after onCreate, and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package client.xiudian_overseas.base.app

import android.app.Application
import client.xiudian_overseas.base.db.ParamDao
import client.xiudian_overseas.base.db.ParamDaoInit
import com.alibaba.android.arouter.launcher.ARouter

open class BaseApplication : Application() {

    companion object {
        var instance: BaseApplication = BaseApplication()
            private set
    }

    @Volatile
    var isAgainLoginDialog = false

    lateinit var paramsDB: ParamDao

    override fun onCreate() {
        super.onCreate()
        instance = this
        paramsDB = ParamDaoInit().initParamDao(this)
        ARouter.init(this)
    }
}
