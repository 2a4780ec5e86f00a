/*
 * Three nullable strings, all null until filled, holding config values.
 */
package com.dorvatra.acting_practice_100.been.json

class ConfigDataBeen {

    var cusQQ: String? = null

    var phoneRegix: String? = null

    var config: String? = null
}
