/*
 * Binds one game entry in the category detail list: Glide loads its img into a round image view,
 * and its name is shown as the label.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.WapGameBeen
import org.raphets.roundimageview.RoundImageView

/**
 *
 * 游戏分类二级列表适配器
 */
class ClassifyTypeDetailAdapter : BaseQuickAdapter<WapGameBeen, BaseViewHolder>(R.layout.item_classify_type_detail) {

    override fun convert(holder: BaseViewHolder, item: WapGameBeen) {
        val ll = holder.getView<LinearLayoutCompat>(R.id.bg)
        val imageView = holder.getView<RoundImageView>(R.id.ivClassifyTypeDetailImg)
        // Glide replaces any request still attached to the reused image view, so the tile ends up
        // showing only this item's picture.
        Glide.with(context).load(item.img).into(imageView)
        holder.setText(R.id.tvClassifyTypeDetailName,item.name)
    }
}
