/*
 * Binds a picture cell exactly as the cancel-request picture adapter does, on a different layout.
 * When isCanDelete is true it shows the Glide-loaded imgUrl with a delete icon. Otherwise it shows
 * the add-picture placeholder.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen

class OrderTechnologicalAddPicAdapter :
    BaseQuickAdapter<ComplaintPicBeen, BaseViewHolder>(R.layout.item_order_technological_pic_list) {

    override fun convert(holder: BaseViewHolder, item: ComplaintPicBeen) {

        with(holder) {
            val ivPicture = getView<ImageView>(R.id.ivPicture)

            val tvAddPic = getView<AppCompatTextView>(R.id.tvAddPic)

            val ivPicDelete = getView<ImageView>(R.id.ivPicDelete)

            // Every branch sets all three visibilities, which keeps recycled cells from showing a
            // stale picture together with the placeholder.
            if (item.isCanDelete) {
                ivPicDelete.visibility = VISIBLE
                ivPicture.visibility = VISIBLE
                Glide.with(context).load(item.imgUrl).into(ivPicture)
                tvAddPic.visibility = GONE
            } else {
                ivPicDelete.visibility = GONE
                tvAddPic.visibility = VISIBLE
                ivPicture.visibility = GONE
            }
        }
    }

}
