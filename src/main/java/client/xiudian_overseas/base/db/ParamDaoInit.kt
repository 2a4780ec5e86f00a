/*
 * Builds the parameter store as a SharedPreferences-backed ParamDao tied to the application
 * context.
 */
package client.xiudian_overseas.base.db

import android.content.Context

/**
 * 创建参数持久化层
 */
class ParamDaoInit {

    fun initParamDao(context: Context): ParamDao = ParamDaoSp(context.applicationContext)
}
