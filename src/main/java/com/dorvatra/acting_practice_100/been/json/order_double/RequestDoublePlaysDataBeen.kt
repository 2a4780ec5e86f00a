/*
 * JSON holder for double-play order data; its page stays null unless filled.
 */
package com.dorvatra.acting_practice_100.been.json.order_double

/**
 * Describe:双打单的data的JsonBeen类
 */
class RequestDoublePlaysDataBeen {
    var page: RequestDoublePlaysPageBeen? = null
}
