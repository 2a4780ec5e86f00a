/*
 * Loads app_config.properties from the class loader once, on the first lookup. If the resource is
 * missing the set stays empty, and every key then reads as an empty string.
 */
package client.xiudian_overseas.base.util

import java.util.Properties

/**
 * 读取应用设置 app_config.properties（类路径资源：base_url、rsa_public_key）
 */
internal object AppConfig {

    private val properties: Properties by lazy {
        Properties().apply {
            AppConfig::class.java.classLoader?.getResourceAsStream("app_config.properties")?.use { load(it) }
        }
    }

    /**
     * 取设置项，没有时返回 ""
     */
    fun get(key: String): String = properties.getProperty(key, "").trim()
}
