/*
 * Binds one order card. It maps the numeric status to a label and background, maps workerLevel to
 * a suffix label, and can put an icon in front of the title. It also shows the nickname with a
 * role prefix and formats the price and take-over time. The order-tip row is shown only when
 * tipMsg has text. convert runs once per bind on a possibly recycled holder.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import client.xiudian_overseas.base.ext.formatToDoubleRule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataPageListBeen
import com.dorvatra.acting_practice_100.util.DateUtils

/**
 * 订单列表
 * */
class MyPrivateOrderAdapter :
    BaseQuickAdapter<OrderListDataPageListBeen, BaseViewHolder>(R.layout.item_my_private_order_list) {

    override fun convert(holder: BaseViewHolder, item: OrderListDataPageListBeen) {
        with(holder) {

            val tvOrderStatus = getView<TextView>(R.id.tvOrderStatus)
            val tvRecDate = getView<TextView>(R.id.tvRecDate)

            val status = item.status
            // Status codes map to a label and a background shape. Several codes share a shape, for
            // example 4, 5, 9 and 10 all use shape_bg_ff1616_2. A status outside 1–10, 50 and 51
            // matches no branch, and the view is left as it is.
            when (status) {//订单状态
                //50 锁定订单
                50 -> {
                    tvOrderStatus.text = "锁定订单"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_ff1616_2)
                }
                //51 指定单
                51 -> {
                    tvOrderStatus.text = "指定单"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_0381ff_2)
                }

                //1 未接手
                1 -> {
                    tvOrderStatus.text = "未接手"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_0381ff_2)
                }
                //2 代练中
                2 -> {
                    tvOrderStatus.text = "代练中"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_fb8e00_2)
                }
                //3 待验收
                3 -> {
                    tvOrderStatus.text = "待验收"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_02c577_2)
                }
                //4 异常订单
                4 -> {
                    tvOrderStatus.text = "异常订单"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_ff1616_2)
                }
                //5 撤销中
                5 -> {
                    tvOrderStatus.text = "撤销中"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_ff1616_2)
                }
                //6 已撤销
                6 -> {
                    tvOrderStatus.text = "已撤销"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_dc_2)
                }
                //7 已仲裁
                7 -> {
                    tvOrderStatus.text = "已仲裁"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_dc_2)
                }
                //8 已结算
                8 -> {
                    tvOrderStatus.text = "已结算"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_dc_2)
                }
                //9 待介入
                9 -> {
                    tvOrderStatus.text = "待介入"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_ff1616_2)
                }
                //10 介入中
                10 -> {
                    tvOrderStatus.text = "介入中"
                    tvOrderStatus.setBackgroundResource(R.drawable.shape_bg_ff1616_2)
                }
            }

            /*--------显示  不限/初级打手/中级打手/高级打手  目前是 不限的值是0-----------*/
            when (item.workerLevel) {
                // The label begins with "/" so it reads as a suffix to the text beside it in the
                // layout. A workerLevel outside 0–3 sets no text.
                0 -> {
                    setText(R.id.tvWorkerLevel, "/不限")
                }
                1 -> {
                    setText(R.id.tvWorkerLevel, "/初级打手")
                }
                2 -> {
                    setText(R.id.tvWorkerLevel, "/中级打手")
                }
                3 -> {
                    setText(R.id.tvWorkerLevel, "/高级打手")
                }
            }


            /* --------- 游戏描述 ---------- */
            if (item.goodSelect > 0) {
                //有图标显示
                val spanBuilder = SpannableString("  ${item.title}")
                // The icon is decoded from resources into a bitmap and wrapped in an ImageSpan
                // centred on the text line.
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_game_good_select)
                val imgSpan = ImageSpan(context, bitmap, ImageSpan.ALIGN_CENTER)
                // The span covers only index 0, so the image takes the place of the first of the
                // two leading spaces and the second space keeps a gap. For title "ABC" the text is
                // "  ABC": character 0 becomes the icon and character 1 stays a space.
                spanBuilder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                getView<TextView>(R.id.tvGameDescribe).text = spanBuilder
            } else {
                // Without goodSelect the plain title is set, which also replaces any span left on
                // a recycled view.
                setText(R.id.tvGameDescribe, item.title)
            }

            setText(R.id.tvServiceArea, item.areaName)
            setText(R.id.tvHourCount, item.hour)
            setText(R.id.tvDeposit, item.deposit)

            // Status 51 counts as a receiver-side order whatever orderReceiveType says. Otherwise
            // only orderReceiveType "1" gets the receiver prefix, and every other value, including
            // null, gets the sender prefix.
            if (status == 51 || item.orderReceiveType == "1") {
                //state= 51：指定单 当做接单者显示
                //orderReceiveType 1-接单者
                setText(R.id.tvNickName, "接单者:${item.nickName}")
            } else {
                setText(R.id.tvNickName, "发单者:${item.nickName}")
            }


            setText(R.id.tvRoleName, "角色名:${item.roleName}")
            // The price passes through formatToDoubleRule before the currency sign is added.
            setText(R.id.tvPrice, "￥${item.price.formatToDoubleRule()}")

            /* --------- 设置订单接手时间 ---------- */
            if (item.recDate != 0L) {
                // A recDate of 0 counts as "not yet taken over" and hides the row. Any other value
                // is formatted by DateUtils.getYMDHMS.
                tvRecDate.visibility = VISIBLE
                tvRecDate.text = "接单时间:${
                    DateUtils.getYMDHMS(item.recDate)
                }"
            } else {
                tvRecDate.visibility = GONE
            }

            /*--------   订单状态提示信息  --------------------------------*/
            setText(R.id.tvOrderTipMsg, item.tipMsg)
            // The text is set first and the row is hidden when tipMsg is null or empty, so an
            // empty tip leaves no blank row.
            setGone(R.id.tvOrderTipMsg, TextUtils.isEmpty(item.tipMsg))

        }
    }

}
