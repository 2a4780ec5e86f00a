/*
 * Maps the app's language codes to Locale objects, falls back to English for unknown codes, and
 * reads the device's top preferred locale.
 */
package client.xiudian_overseas.base.util.language

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * 支持的界面语言：zh（简体中文）、zh-hant / zh-TW（繁体中文）、en（英文）、th（泰文）
 */
object SupportLanguageUtil {

    /**
     * 语言代码对应的 Locale，不支持的代码按英文处理
     */
    fun getSupportLanguage(language: String): Locale = when (language) {
        "zh" -> Locale.SIMPLIFIED_CHINESE
        "zh-hant", "zh-TW" -> Locale.TRADITIONAL_CHINESE
        "th" -> Locale("th")
        else -> Locale.ENGLISH
    }

    /**
     * 系统首选语言
     */
    fun getSystemPreferredLanguage(): Locale {
        val configuration = Resources.getSystem().configuration
        // From API 24 the configuration holds a locale list whose index 0 is the first preference.
        // Older versions expose only the single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
    }
}
