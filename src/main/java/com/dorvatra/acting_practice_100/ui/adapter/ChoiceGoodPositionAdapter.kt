/*
 * Binds one selectable position row, showing its name and a selected or unselected icon chosen by
 * the item's isChoice flag.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.ChoiceGoodPositionBeen

/**
 *
 * 选择擅长位置适配器
 */
class ChoiceGoodPositionAdapter : BaseQuickAdapter<ChoiceGoodPositionBeen, BaseViewHolder>(R.layout.item_choice_good_position) {
    override fun convert(holder: BaseViewHolder, item: ChoiceGoodPositionBeen) {
        //擅长位置名字
        holder.setText(R.id.tvTrainerName,item.name)
        //是否选中
        if (item.isChoice){
            // Both branches set an icon, so a recycled row never keeps the previous item's
            // selection mark.
            holder.setImageResource(R.id.ivChoice,R.drawable.icon_sign_up_method_select)
        }else{
            holder.setImageResource(R.id.ivChoice,R.drawable.icon_sign_up_method_no_select)
        }

    }

}
