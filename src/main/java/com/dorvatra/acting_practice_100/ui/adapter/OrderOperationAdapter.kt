/*
 * Binds one entry of the order operation popup. Each entry is a text row with its label, a
 * left-hand icon and a text colour, all taken from the item.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.OrderOperationBeen

/**
 * 订单操作弹窗
 * */
class OrderOperationAdapter :
    BaseQuickAdapter<OrderOperationBeen, BaseViewHolder>(R.layout.item_pop_order_operation) {

    override fun convert(holder: BaseViewHolder, item: OrderOperationBeen) {

        with(holder) {

            val tvOrderName = getView<TextView>(R.id.tvOrderName)
            tvOrderName.text = item.operationName
            // operationImg is used as a drawable resource id placed at the start of the text,
            // drawn at its intrinsic size.
            tvOrderName.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(item.operationImg), null,
                null, null
            )
            // itemTextColor is passed straight to setTextColor, so it must hold a colour int, not
            // a colour resource id.
            tvOrderName.setTextColor(item.itemTextColor)

        }
    }

}
