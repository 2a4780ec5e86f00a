/*
 * Wraps one nullable page of order data, null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.order

class OrderListDataBeen {
    var page: OrderListDataPageBeen? = null
}
