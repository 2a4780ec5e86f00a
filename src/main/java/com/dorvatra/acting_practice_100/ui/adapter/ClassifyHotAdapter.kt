/*
 * Binds one hot game type tile: Glide loads item.img into the round image view, and item.name
 * fills the label.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.HotGameTypesBeen
import org.raphets.roundimageview.RoundImageView

/**
 *
 * 游戏分类热门配置
 */
class ClassifyHotAdapter : BaseQuickAdapter<HotGameTypesBeen, BaseViewHolder>(R.layout.item_classify_hot){
    override fun convert(holder: BaseViewHolder, item: HotGameTypesBeen) {
        val imageView = holder.getView<RoundImageView>(R.id.ivHotAdapterImg)
        // The image request is made on every bind, so a reused tile's view is pointed at this
        // item's picture.
        Glide.with(context).load(item.img).into(imageView)
        holder.setText(R.id.tvHotTypeName,item.name)
    }
}
