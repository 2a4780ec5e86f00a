/*
 * Stand-in for MMKV (com.tencent.mmkv.MMKV), whose served build needs its native library:
 * a key-value store kept in the SharedPreferences file "mmkv.default" of the context given to initialize().
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    /**
     * An entry stored under another type throws ClassCastException here, as SharedPreferences
     * does, while MMKV keeps no type with a value and so does not throw.
     */
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    companion object {
        private const val DEFAULT_ID = "mmkv.default"

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var defaultInstance: MMKV? = null

        /** 初始化，返回存储根目录 */
        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            appContext = app
            defaultInstance = null
            return File(app.filesDir, "mmkv").absolutePath
        }

        /** 默认实例；未 initialize() 时抛出 IllegalStateException */
        @JvmStatic
        fun defaultMMKV(): MMKV {
            defaultInstance?.let { return it }
            val ctx = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(ctx.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE)).also { defaultInstance = it }
        }
    }
}
