/*
 * Page holder with a total count and a list that starts empty, not null.
 */
package com.dorvatra.acting_practice_100.been.json.attention

/**
 * Des:关注列表分页数据
 */
class AttentionPageBeen {
    //总条数
    var total: Int = 0
    var list: MutableList<AttentionPageListBeen> = mutableListOf()
}
