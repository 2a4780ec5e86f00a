/*
 * Draws one filter option chip with its name. A chosen chip gets an orange tinted background and
 * orange text, and an unchosen one gets a grey background and dark text. The isChoice flags are
 * flipped by the enclosing section adapter before it redraws.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen

/**
 * 段位选择类型适配器
 */
class ScreenContentAdapter :
    BaseQuickAdapter<ScreenContentBeen, BaseViewHolder>(R.layout.item_screen_content) {

    override fun convert(holder: BaseViewHolder, item: ScreenContentBeen) {
        holder.setText(R.id.tvScreenDescContent, item.screenName)
        val llScreenBg = holder.getView<LinearLayoutCompat>(R.id.llScreenBg)
        val tvScreenDescContent = holder.getView<TextView>(R.id.tvScreenDescContent)
        // Both branches set both background and text colour, so a recycled chip shows only its own
        // state.
        if (item.isChoice) {
            //选中
            llScreenBg.setBackgroundResource(R.drawable.shape_bg_fb8e00_25_a_40)
            tvScreenDescContent.setTextColor(Color.parseColor("#FB8E00"))
        } else {
            //未选中
            llScreenBg.setBackgroundResource(R.drawable.shape_bg_f5_25)
            tvScreenDescContent.setTextColor(Color.parseColor("#212121"))
        }

    }
}
