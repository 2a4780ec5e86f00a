/*
 * Binds each blacklisted user row: Glide loads the avatar into a round image view, with a bundled
 * default drawable as fallback, and the nickname is shown as text.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackPageListBeen
import org.raphets.roundimageview.RoundImageView

/**
 *  黑名单管理适配器
 *
 */
class BlackListManagementAdapter : BaseQuickAdapter<GetBlackPageListBeen, BaseViewHolder>(R.layout.item_black) {

    override fun convert(holder: BaseViewHolder, item: GetBlackPageListBeen) {
        //圆形图片
        val imageView = holder.getView<RoundImageView>(R.id.ivBlackHeadImg)
        val headImg = item.headImg
        // TextUtils.isEmpty is true for both null and "", so either case gets the default image.
        // Setting it explicitly stops a recycled row from keeping the previous user's avatar.
        if (!TextUtils.isEmpty(headImg)){
            Glide.with(context).load(headImg).into(imageView)
        }else{
            imageView.setImageResource(R.drawable.icon_game_type_default)
        }
        //用户呢称
        holder.setText(R.id.tvBlackUserName,item.nickName)
    }
}
