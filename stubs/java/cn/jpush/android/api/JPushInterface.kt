/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which no registry serves here.
 * There is no push service on the JVM: the registration id is a random id made once per install
 * and kept in the SharedPreferences file "jpush".
 */
package cn.jpush.android.api

import android.content.Context
import android.util.Log
import java.security.SecureRandom

object JPushInterface {
    private const val TAG = "JPushInterface"
    private const val PREFS = "jpush"
    private const val KEY_REG_ID = "registration_id"

    @Volatile
    private var debugMode = false

    /** 是否打印调试日志 */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    /** 初始化：确保本机已有 registration id */
    @JvmStatic
    fun init(context: Context) {
        val id = getRegistrationID(context)
        if (debugMode) Log.d(TAG, "init, registrationId=$id")
    }

    /** 本机的 registration id（首次调用时生成并保存） */
    @JvmStatic
    @Synchronized
    fun getRegistrationID(context: Context): String {
        val prefs = (context.applicationContext ?: context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_REG_ID, null)?.let { return it }
        val bytes = ByteArray(9)
        SecureRandom().nextBytes(bytes)
        val id = bytes.joinToString("") { "%02x".format(it) }
        prefs.edit().putString(KEY_REG_ID, id).commit()
        return id
    }
}
