/*
 * Binds one followed-user row: loads the avatar with Glide, fills the nickname and level text, and
 * styles the action button from the item's attentionType and hasAttentionHim values.
 * BaseQuickAdapter inflates R.layout.item_my_attention and calls convert on every bind, so each
 * call may be working on a recycled holder.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.attention.AttentionPageListBeen
import org.raphets.roundimageview.RoundImageView

class MyAttentionAdapter :
    BaseQuickAdapter<AttentionPageListBeen, BaseViewHolder>(R.layout.item_my_attention) {

    override fun convert(holder: BaseViewHolder, item: AttentionPageListBeen) {
        with(holder) {
            /* --------- 头像 ---------- */
            val ivHead = getView<RoundImageView>(R.id.ivHead)

            val headImg = item.headImg
            // TextUtils.isEmpty is true for both null and an empty string, so either case loads
            // the bundled default drawable instead of a URL.
            if (!TextUtils.isEmpty(headImg)) {
                Glide.with(context)
                    .load(headImg)
                    .into(ivHead)
            } else {
                //没有头像时显示默认图
                Glide.with(context)
                    .load(R.drawable.icon_game_type_default)
                    .into(ivHead)
            }

            setText(R.id.tvNickName, item.nickName)
            setText(R.id.tvLevelName, item.levelName)

            val butAttention = getView<AppCompatButton>(R.id.butAttention)

            // attentionType 1 sets only the button label. Any other value picks one of two styles
            // based on hasAttentionHim.
            if (item.attentionType == 1) {
                butAttention.text = "往来记录"
            } else {
                if (item.hasAttentionHim) {
                    butAttention.text = "已关注"
                    // Each style sets the label, background and text colour together, so a
                    // recycled button never keeps the colour of the other style.
                    butAttention.setBackgroundResource(R.drawable.shape_stoker_989898_25)
                    butAttention.setTextColor(Color.parseColor("#989898"))
                } else {
                    butAttention.text = "关注TA"
                    butAttention.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
                    butAttention.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        }
    }

}
