/*
 * Holds a callback and, on getDeviceIds, invokes it immediately on the calling thread with an
 * OaidIds whose three fields are all empty strings.
 */
package com.dorvatra.acting_practice_100.util

import android.content.Context

/**
 * Des:设备匿名标识(OAID/VAID/AAID)获取帮助类
 * 未接入MSA SDK,取不到标识,回调空字符串
 */
class OaidHelper(private val callback: (ids: OaidIds) -> Unit) {

    /**
     * 获取设备标识,结果在调用线程回调
     */
    fun getDeviceIds(context: Context) {
        callback(OaidIds("", "", ""))
    }
}

/**
 * Des:设备匿名标识
 */
class OaidIds(val oaid: String, val vaid: String, val aaid: String)
