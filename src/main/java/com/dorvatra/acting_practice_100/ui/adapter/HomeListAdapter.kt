/*
 * Binds one order card of the home list: area name, hours, deposit, price, nickname, a click
 * overlay, per-item swiping, a title that gains a leading icon for goodSelect items, and a worker
 * level label.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daimajia.swipe.SwipeLayout
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen

/**
 *
 *
 * 首页列表适配器
 */
class HomeListAdapter : BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder>(R.layout.item_collection_list) {
    override fun convert(holder: BaseViewHolder, item: GameListDataPageListBeen) {

        holder.setText(R.id.tvGameTypeName,item.areaName)
        // Numbers get units appended, e.g. hour 2 gives "2小时" and deposit 10 gives "10元". The
        // price gets a "￥" prefix.
        holder.setText(R.id.tvHourCount,item.hour.toString()+"小时")
        holder.setText(R.id.tvDeposit,item.deposit.toString()+"元")
        holder.setText(R.id.tvHourPrice,"￥"+item.price)
        holder.setText(R.id.tvUserName,item.nickName.toString())
        // setGone(id, false) makes the view visible, so isClickChoice true shows flClickBg and
        // false removes it.
        if (item.isClickChoice){
            holder.setGone(R.id.flClickBg, false)
        }else{
            holder.setGone(R.id.flClickBg, true)
        }

        //是否能够滑动
        val swipeItemL = holder.getView<SwipeLayout>(R.id.swipeItemL)
        swipeItemL.isSwipeEnabled = item.isSwipeEnabled

        //是否是优选
        val tvGameDescribe = holder.getView<TextView>(R.id.tvGameDescribe)
        if (item.goodSelect>0){
            //是优选内容
            val describe = "  "+item.title
            val headerInfo = SpannableString(describe)//根据文字生成
            val drawable = BitmapFactory.decodeResource(context.resources, R.drawable.icon_game_good_select)
            //构建自定义span imageSpanl
            val span = ImageSpan(context, drawable, ImageSpan.ALIGN_CENTER)//图片居中对齐
            //绑定
            headerInfo.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            //替换
            tvGameDescribe.text = headerInfo
        }else{
            tvGameDescribe.text = item.title
        }

        //打手级位
        when (item.workerLevel) {
            //不限
            0 -> {
                // workerLevel values 0 to 3 map to slash-prefixed labels; any other value sets no
                // text here.
                holder.setText(R.id.tvWorkerLevel,"/不限")
            }
            //初级
            1 -> {
                holder.setText(R.id.tvWorkerLevel,"/初级打手")
            }
            //中级
            2 -> {
                holder.setText(R.id.tvWorkerLevel,"/中级打手")
            }
            //高级
            3 -> {
                holder.setText(R.id.tvWorkerLevel,"/高级打手")
            }
        }
    }
}
