/*
 * Binds one cell of the complaint picture grid. Each cell is either a picked picture with a delete
 * badge or, when isCanDelete is false, the add-image drawable with no badge.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen

/**
 *
 *
 * 投诉图片适配器
 */
class ComplaintPicAdapter : BaseQuickAdapter<ComplaintPicBeen, BaseViewHolder>(R.layout.item_complaint_pic_list){
    override fun convert(holder: BaseViewHolder, item: ComplaintPicBeen) {
        val ivPic = holder.getView<ImageView>(R.id.ivPic)
        val ivPicDelete = holder.getView<ImageView>(R.id.ivPicDelete)
        // isCanDelete alone decides the cell kind. True loads imgUrl through Glide and shows
        // ivPicDelete; false ignores imgUrl entirely.
        if (item.isCanDelete){
            ivPicDelete.visibility= View.VISIBLE
            Glide.with(context).load(item.imgUrl).into(ivPic)
        }
        else{
            ivPicDelete.visibility= View.GONE
            ivPic.setImageResource(R.drawable.icon_add_complaint_img)
        }
    }
}
