/*
 * Binds one second-level category tab with its type name as text. A chosen tab gets a white
 * background and a visible line; any other tab gets the color_bg_f5 background with the line
 * removed.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.GameTypeTitleBeen

/**
 *
 * 游戏分类二级列表适配器
 */
class ClassifyTypeAdapter : BaseQuickAdapter<GameTypeTitleBeen, BaseViewHolder>(R.layout.item_classify_type){

    override fun convert(holder: BaseViewHolder, item: GameTypeTitleBeen) {
        //二级标题背景
        val llClassifyTypeBg = holder.getView<LinearLayoutCompat>(R.id.llClassifyTypeBg)
        val llLine = holder.getView<LinearLayout>(R.id.llLine)

        // Both branches set the background and the line visibility, so a recycled row always
        // matches the current item. For example, isChoice=false gives color_bg_f5 and GONE.
        if (item.isChoice){
            llClassifyTypeBg.setBackgroundResource(R.color.white)
            llLine.visibility = View.VISIBLE
        }else{
            llClassifyTypeBg.setBackgroundResource(R.color.color_bg_f5)
            llLine.visibility = View.GONE
        }

        //二级标题标题
        holder.setText(R.id.tvTypeName,item.typeName)
    }

}
