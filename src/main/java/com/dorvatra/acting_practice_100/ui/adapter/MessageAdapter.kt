/*
 * Shows one item_message row per String in the list; because convert binds nothing, only the
 * list's size affects what appears.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R

/**
 * 消息列表适配器
 * 列表暂为占位数据，条目是固定布局，无需绑定
 */
class MessageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_message) {

    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
