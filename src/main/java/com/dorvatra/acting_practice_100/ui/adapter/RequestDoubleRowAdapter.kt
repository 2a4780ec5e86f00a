/*
 * Binds each double-play request entry into a list row. The row shows the title, game and area,
 * preferred position, current rank, time limit in hours and, when known, the start time. The
 * button state is decided by the entry's status string.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysPageListBeen
import com.dorvatra.acting_practice_100.util.DateUtils

/**
 * 请求双排列表适配器
 */
class RequestDoubleRowAdapter :
    BaseQuickAdapter<RequestDoublePlaysPageListBeen, BaseViewHolder>(R.layout.item_request_double_row_list) {


    override fun convert(holder: BaseViewHolder, item: RequestDoublePlaysPageListBeen) {
        holder.setText(R.id.tvGameDescribe, item.title)
        holder.setText(R.id.tvGameNameAreaName, item.gameNameAreaName)
        holder.setText(R.id.tvGoodPosition, "擅长位置：" + item.goodAt)
        holder.setText(R.id.tvCurrentSegment, "当前段位：" + item.levelName)
        holder.setText(R.id.tvTimeLong, "时限：" + item.time + "小时")
        val tvStartTime = holder.getView<TextView>(R.id.tvStartTime)
        val butRequestDoubleRow = holder.getView<AppCompatButton>(R.id.butRequestDoubleRow)
        // A startDate of 0 means no start time. The text is blanked so a reused row does not keep
        // the previous entry's time.
        if (item.startDate != 0L) {
            tvStartTime.text = "开始代练时间：" + DateUtils.getYMDHMS(item.startDate)
        } else {
            tvStartTime.text = ""
        }
        // A null or empty status, or "-2", gives the active orange "请求双排" button. Any other value,
        // for example "0", shows the disabled grey "等待同意" state. Both branches set text,
        // background, enabled and focusable, so reused rows stay consistent.
        if (item.status.isNullOrEmpty() || item.status == "-2") {
            butRequestDoubleRow.text = "请求双排"
            butRequestDoubleRow.setBackgroundResource(R.drawable.shape_bg_fb8e00_2)
            butRequestDoubleRow.isEnabled = true
            butRequestDoubleRow.isFocusable = true
        } else {
            butRequestDoubleRow.text = "等待同意"
            butRequestDoubleRow.setBackgroundResource(R.drawable.shape_bg_dc_2)
            butRequestDoubleRow.isEnabled = false
            butRequestDoubleRow.isFocusable = false
        }

    }
}
