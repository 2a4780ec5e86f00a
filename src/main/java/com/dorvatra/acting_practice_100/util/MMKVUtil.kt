/*
 * Offers four accessors that each fetch the default MMKV instance anew. The @JvmName annotations
 * are needed because the getters for MKV and mKV would otherwise both compile to getMKV and clash
 * with the getMKV function.
 */
package com.dorvatra.acting_practice_100.util

import com.tencent.mmkv.MMKV

/**
 * Des:默认MMKV实例的获取工具类
 * 每次访问都读取MMKV.defaultMMKV(),避免在MMKV.initialize之前取到实例
 * 调用方有MKV/mKV/mkv/getMKV()四种写法,JVM方法名用@JvmName区分
 */
object MMKVUtil {

    @get:JvmName("getMKVUpper")
    val MKV: MMKV
        get() = MMKV.defaultMMKV()

    @get:JvmName("getMKVLower")
    val mKV: MMKV
        get() = MMKV.defaultMMKV()

    val mkv: MMKV
        get() = MMKV.defaultMMKV()

    fun getMKV(): MMKV = MMKV.defaultMMKV()
}
