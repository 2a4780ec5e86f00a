/*
 * Shows the process images of an order detail, loading each item string with Glide into the row's
 * round image view, using the adapter's own context for the request.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import org.raphets.roundimageview.RoundImageView

class TechnologicalProcessAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_detail_technological_process, null) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val rivImg = holder.getView<RoundImageView>(R.id.rivImg)

        Glide.with(context).load(item).into(rivImg)
    }
}
