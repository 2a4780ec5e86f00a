/*
 * Binds one account card. The background and plus images come straight from drawable resource ids
 * in the item, the description fills tvAccountDes, and accountType picks which action block shows.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.MyAccountManagerBeen

/**
 *
 * 我的账号管理适配器
 */
class MyAccountManagerAdapter : BaseQuickAdapter<MyAccountManagerBeen, BaseViewHolder>(R.layout.item_tenant_account_manager) {
    override fun convert(holder: BaseViewHolder, item: MyAccountManagerBeen) {
        //背景
        holder.setImageResource(R.id.ivAccountBg,item.imgBg)
        //加号
        holder.setImageResource(R.id.ivAccountAdd,item.imgAdd)
        //描述
        holder.setText(R.id.tvAccountDes,item.addDes)

        //是否打手账号
        if (item.accountType==2){
            // The two blocks are exclusive: type 2 shows llAccountModify and removes llAddAccount,
            // and every other type does the reverse.
            holder.setGone(R.id.llAccountModify, false)
            holder.setGone(R.id.llAddAccount, true)
        } else{
            holder.setGone(R.id.llAccountModify, true)
            holder.setGone(R.id.llAddAccount, false)
        }
    }
}
