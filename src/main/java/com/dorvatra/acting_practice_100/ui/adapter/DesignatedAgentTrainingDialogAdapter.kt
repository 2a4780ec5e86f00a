/*
 * Binds one row of the designated-trainer dialog: an avatar with a default fallback, the nickname,
 * an optional level suffix and a choice icon. The icon shows only when the item can be chosen, and
 * then reflects whether it is chosen.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.attention.GameAttentionDataListBeen
import org.raphets.roundimageview.RoundImageView

/**
 *
 *
 * 指定陪练dialog适配器
 */
class DesignatedAgentTrainingDialogAdapter : BaseQuickAdapter<GameAttentionDataListBeen, BaseViewHolder>(R.layout.item_designated_agent_training) {

    override fun convert(holder: BaseViewHolder, item: GameAttentionDataListBeen) {
        //图像
        val ivTrainerHead = holder.getView<RoundImageView>(R.id.ivTrainerHead)
        // A null or empty headImg falls back to the default drawable, so a reused row never shows
        // another user's avatar.
        if (!TextUtils.isEmpty(item.headImg)) {
            Glide.with(context).load(item.headImg).into(ivTrainerHead)
        } else {
            ivTrainerHead.setImageResource(R.drawable.icon_game_type_default)
        }
        //打手名字
        holder.setText(R.id.tvTrainerName, item.nickName)
        //打手级位名字
        if (!TextUtils.isEmpty(item.levelName)) {
            // A non-empty level gets a leading slash, e.g. "Pro" becomes "/Pro". The else branch
            // clears the text so a recycled row drops the previous level.
            val levelName = "/" + item.levelName
            holder.setText(R.id.tvLevelName, levelName)
        }else{
            holder.setText(R.id.tvLevelName,"")
        }
        //是否能够选中
        val ivChoice = holder.getView<ImageView>(R.id.ivChoice)
        // isCanChoice controls whether the icon shows at all. isChoice matters only when
        // isCanChoice is true, where it picks the selected or unselected drawable.
        if (item.isCanChoice){
            ivChoice.visibility = View.VISIBLE
            //是否选中
            if (item.isChoice){
                ivChoice.setImageResource(R.drawable.icon_sign_up_method_select)
            }else{
                ivChoice.setImageResource(R.drawable.icon_sign_up_method_no_select)
            }
        }else{
            ivChoice.visibility = View.GONE
        }

    }
}
