/*
 * Page holder with a total count and a list that starts as empty, not null.
 */
package com.dorvatra.acting_practice_100.been.json.order_double

/**
 * Describe:双排申请列表分页数据
 */
class RequestDoublePlaysPageBeen {
    //总条数
    var total: Int = 0
    var list: MutableList<RequestDoublePlaysPageListBeen> = mutableListOf()
}
