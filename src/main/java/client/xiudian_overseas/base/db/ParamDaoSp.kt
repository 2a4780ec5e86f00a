/*
 * Saves string parameters in a private SharedPreferences file named base_param. A missing key
 * reads as an empty string, and writes are applied asynchronously.
 */
package client.xiudian_overseas.base.db

import android.content.Context

/**
 * 基于 SharedPreferences 的参数持久化层
 */
internal class ParamDaoSp(context: Context) : ParamDao {

    private val sp = context.getSharedPreferences("base_param", Context.MODE_PRIVATE)

    override fun getValue(key: String): String = sp.getString(key, "") ?: ""

    override fun setValue(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }
}
