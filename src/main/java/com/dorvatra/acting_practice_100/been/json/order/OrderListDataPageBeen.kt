/*
 * Page holder with a total count and a nullable list that starts as null.
 */
package com.dorvatra.acting_practice_100.been.json.order

/**
 * Des:我的订单列表分页数据
 */
class OrderListDataPageBeen {
    //总条数
    var total: Int = 0
    var list: MutableList<OrderListDataPageListBeen>? = null
}
