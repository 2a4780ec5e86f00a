/*
 * Holds the supported language codes as compile-time constants on a companion, so callers need no
 * instance.
 */
package com.selnovan.coroutines.languange

class LanguageConstants {

    companion object{
        //英语
        const val ENGLISH = "en"
        //泰语
        const val THAI= "th"
        //中文简体
        const val SIMPLIFIED_CHINESE = "zh"
        //中文繁体
        const val TRADITIONAL_CHINESE= "zh-hant"


    }

}
