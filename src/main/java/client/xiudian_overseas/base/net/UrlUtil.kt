package client.xiudian_overseas.base.net

import client.xiudian_overseas.base.util.AppConfig

/**
 * 接口地址
 */
object UrlUtil {

    /**
     * 后端地址（结尾不带 /），默认取 app_config.properties 的 base_url
     */
    var baseUrl: String = AppConfig.get("base_url")
}
