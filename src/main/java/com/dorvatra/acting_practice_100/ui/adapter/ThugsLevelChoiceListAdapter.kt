/*
 * Lists level choices grouped under side headers. Type 0 rows show a header name, and every other
 * type shows a name and level text whose background and text colours mark whether the item is
 * chosen.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceBeen

class ThugsLevelChoiceListAdapter : BaseMultiItemQuickAdapter<ThugsLevelChoiceBeen, BaseViewHolder>(null) {

    init {
        // 添加不同的Item类型
        addItemType(0, R.layout.item_thugs_level_choice_head)
        addItemType(1, R.layout.item_thugs_level_choice_content)
    }

    override fun convert(holder: BaseViewHolder, item: ThugsLevelChoiceBeen) {
        // 根据item的type判断使用哪种Layout
        when (item.itemType) {

            0 -> holder.setText(R.id.tvSideName, item.sideNameTitle)
            else -> {
                holder.setText(R.id.tvName, item.name)
                holder.setText(R.id.tvLevelDesc, item.levelName)
                val saleLevelChoiceBg = holder.getView<LinearLayoutCompat>(R.id.llChoiceBg)
                // Chosen rows get orange text over the same orange at 0x80 alpha; the else branch
                // resets to white and dark grey so a recycled row drops a stale highlight.
                if (item.isChoice) {
                    saleLevelChoiceBg.setBackgroundColor(Color.parseColor("#80FB8E00"))
                    holder.setTextColor(R.id.tvName, Color.parseColor("#FB8E00"))
                    holder.setTextColor(R.id.tvLevelDesc, Color.parseColor("#FB8E00"))
                } else {
                    saleLevelChoiceBg.setBackgroundColor(Color.parseColor("#ffffff"))
                    holder.setTextColor(R.id.tvName, Color.parseColor("#212121"))
                    holder.setTextColor(R.id.tvLevelDesc, Color.parseColor("#212121"))
                }
            }
        }
    }

}
