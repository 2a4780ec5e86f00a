/*
 * Page holder with a total count and a list that starts empty, not null.
 */
package com.dorvatra.acting_practice_100.been.json.black_list

/**
 * Des:黑名单列表分页数据
 */
class GetBlackPageBeen {
    //总条数
    var total: Int = 0
    var list: MutableList<GetBlackPageListBeen> = mutableListOf()
}
