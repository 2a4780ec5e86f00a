/*
 * Binds share options into a list, showing each option's icon and name. Every row's root layout is
 * forced to the width passed in, with its height wrapping the content.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.ShareBeen

class ShareAdapter(res:Int = R.layout.item_share_rv, var width: Int) : BaseQuickAdapter<ShareBeen, BaseViewHolder>(res, null) {

    override fun convert(holder: BaseViewHolder, item: ShareBeen) {
        holder.setImageResource(R.id.ivShareTypeImg,item.shareIcon)
            .setText(R.id.tvShareTypeName,item.shareName)
        // Plain params replace the row's own on every bind, so all rows take the caller's width.
        holder.getView<LinearLayoutCompat>(R.id.llShareTypeItem).layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

    }
}
