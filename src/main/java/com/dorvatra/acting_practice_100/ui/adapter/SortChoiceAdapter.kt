/*
 * Shows sort options as text rows, colouring the chosen one orange and the rest dark grey.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.SortChoiceBeen

class SortChoiceAdapter : BaseQuickAdapter<SortChoiceBeen, BaseViewHolder>(R.layout.item_sort_choice, null) {

    override fun convert(holder: BaseViewHolder, item: SortChoiceBeen) {
        val tvTypeName = holder.getView<TextView>(R.id.tvTypeName)
        // A null name shows as empty text.
        tvTypeName.text = item.name ?: ""

        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (item.isChoice)
            tvTypeName.setTextColor(Color.parseColor("#FB8E00"))
        else tvTypeName.setTextColor(Color.parseColor("#212121"))
    }
}
