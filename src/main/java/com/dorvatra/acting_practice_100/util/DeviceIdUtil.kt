/*
 * Returns a device identifier that stays the same across calls. It uses ANDROID_ID when the system
 * gives a non-empty one; otherwise it uses a random UUID kept in a private SharedPreferences file,
 * written on the first fallback call and read back after that.
 */
package com.dorvatra.acting_practice_100.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Des:设备号获取工具类
 * 优先使用ANDROID_ID,取不到时生成UUID并保存在SharedPreferences中,保证同一设备不变
 */
object DeviceIdUtil {
    private const val SP_NAME = "device_id"
    private const val KEY_DEVICE_UUID = "DeviceUuid"

    @SuppressLint("HardwareIds")
    fun getImei(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val savedUuid = sp.getString(KEY_DEVICE_UUID, null)
        if (!savedUuid.isNullOrEmpty()) {
            return savedUuid
        }
        // Removing the dashes turns the 36-character UUID text into 32 hex characters; apply
        // writes in the background, but the value is returned at once.
        val uuid = UUID.randomUUID().toString().replace("-", "")
        sp.edit().putString(KEY_DEVICE_UUID, uuid).apply()
        return uuid
    }
}
