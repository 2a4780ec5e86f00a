/*
 * Binds one option of a region or service choice list. It shows the title and colours it by
 * whether the option is selected.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RegionalServiceChoiceContentBeen

class RegionalServiceChoiceContentAdapter :
    BaseQuickAdapter<RegionalServiceChoiceContentBeen, BaseViewHolder>(R.layout.item_regional_service_choice_content) {

    override fun convert(holder: BaseViewHolder, item: RegionalServiceChoiceContentBeen) {
        // A null title is shown as an empty string.
        holder.setText(R.id.tvContentName,item.title?:"")

        // Both branches set a colour, so recycled rows never keep the selected highlight.
        if (item.isChoice){
            holder.setTextColor(R.id.tvContentName,Color.parseColor("#FB8E00"))
        }else{
            holder.setTextColor(R.id.tvContentName,Color.parseColor("#212121"))
        }
    }

}
