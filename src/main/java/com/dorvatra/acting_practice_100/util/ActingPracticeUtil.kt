/*
 * Checks a phone number against a regex read from MMKV on every call, falling back to the built-in
 * one when none is saved. Regex.matches needs the whole input to match, so 12345678901 fails the
 * fallback because its second digit is 2.
 */
package com.dorvatra.acting_practice_100.util

/**
 * Des:演练场通用工具类
 */
object ActingPracticeUtil {
    //服务端未下发正则时使用的大陆手机号正则
    private const val REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$"

    /**
     * 手机号校验(使用启动页保存的服务端正则,没有时使用默认正则)
     */
    fun isMobileExact(phone: CharSequence?): Boolean {
        if (phone.isNullOrEmpty()) {
            return false
        }
        val regex = MMKVUtil.getMKV().decodeString(Constant.IS_MATCH_PHONE)
        return Regex(if (regex.isNullOrEmpty()) REGEX_MOBILE_EXACT else regex).matches(phone)
    }
}
