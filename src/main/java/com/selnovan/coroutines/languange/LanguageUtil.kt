/*
 * Switches the locale used for resources to a language code resolved through SupportLanguageUtil.
 * attachBaseContext picks the path by API level. From API 24 it returns a new context created from
 * a configuration that carries the locale. Older versions update the given context's resources in
 * place and return that same context.
 */
package com.selnovan.coroutines.languange

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import client.xiudian_overseas.base.util.language.SupportLanguageUtil

class LanguageUtil {

    companion object{
        fun applyLanguage(context: Context, newLanguage: String) {
            val resources = context.resources
            val configuration = resources.configuration
            val locale = SupportLanguageUtil.getSupportLanguage(newLanguage)
            // From API 24 only the configuration's locale is set here; below that, the deprecated
            // locale field is set and pushed into the resources with updateConfiguration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
            } else {
                configuration.locale = locale
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }

        fun attachBaseContext(context: Context, language: String): Context {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createConfigurationResources(context, language)
            } else {
                applyLanguage(context, language)
                context
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun createConfigurationResources(context: Context, language: String): Context {
            val resources = context.resources
            val configuration = resources.configuration
            // an empty language falls back to the system's preferred locale
            val locale = if (TextUtils.isEmpty(language)) SupportLanguageUtil.getSystemPreferredLanguage() else SupportLanguageUtil.getSupportLanguage(language)
            configuration.setLocale(locale)
            return context.createConfigurationContext(configuration)
        }
    }

}
