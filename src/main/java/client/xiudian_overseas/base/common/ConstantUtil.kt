/*
 * Key names for values read from the parameter store, as CommonHttpBeen does for country, language
 * and token, plus ROWS, a page size of 20.
 */
package client.xiudian_overseas.base.common

object ConstantUtil {


    const val KEY_PHONE = "phone"
    const val KEY_TOKEN = "Token"
    const val KEY_A_CODE = "aCode"
    const val KEY_PHOTO = "photo"
    const val KEY_NOTICE = "KEY_NOTICE"
    const val KEY_AUTH = "isAuth"
    const val KEY_COUNTRY = "country"
    const val KEY_LANGUAGE = "language"
    const val KEY_LANGUAGE_SYSTEM = "languageSystem"

    /** 每页显示数据 */
    const val ROWS = 20
}
