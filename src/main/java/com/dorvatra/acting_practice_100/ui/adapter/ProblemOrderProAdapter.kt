/*
 * Shows one item_problem_order_pro row per String in the list; the empty convert leaves each row
 * as inflated, so the strings are never read.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R

/**
 * 客服介入问题订单适配器
 * 列表暂为占位数据，条目是固定布局，无需绑定
 */
class ProblemOrderProAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_problem_order_pro) {

    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
