package com.dorvatra.acting_practice_100.been

/**
 * Only platform has a non-null default; the other strings start null and the timestamp starts at
 * 0.
 */
class SignBeen {
    // 平台 默认 android
    var platform: String = "android"
    // 版本号
    var currentVersionName: String? = null
    // 设备号
    var deviceIMEI: String? = null
    // 签名
    var sign: String? = null
    // ua
    var userAgent: String? = null
    // 当前时间戳
    var currentTimeLong: Long = 0

}
