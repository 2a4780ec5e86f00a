/*
 * Binds the double-play request list, which mixes two row kinds registered by item type: 0 for an
 * empty-state layout and 1 for a request card. A card shows the title, game and area, and the
 * other side's level, position, QQ and phone, copies QQ or phone on tap, and formats the request
 * time. The status code picks the label, its colour and which of the send-message, refuse and
 * agree buttons appear. For a pending request, pageType decides between a revoke action and
 * refuse/agree.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import android.widget.TextView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.util.UtilTools
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysPageListBeen
import com.dorvatra.acting_practice_100.util.DateUtils

/**
 *
 * 双排适配器
 */
class DoubleRowListAdapter : BaseMultiItemQuickAdapter<RequestDoublePlaysPageListBeen, BaseViewHolder>() {

    /**
     * The ids registered here must match the itemType values the data carries: 0 inflates the
     * empty layout and 1 inflates the card.
     */
    init {
        //0 空布局，1 数据布局
        addItemType(0, R.layout.layout_empty_double_row_me_sponsor)
        addItemType(1, R.layout.item_double_row_list)
    }
    override fun convert(holder: BaseViewHolder, item: RequestDoublePlaysPageListBeen) {
       // Type 0 binds nothing. Any other type value, not only 1, is filled as a request card.
       when(item.itemType){
          0 ->{

           }
           else->{
               holder.setText(R.id.tvGameDescribe,item.title)
               holder.setText(R.id.tvDoubleGameTypeName,item.gameNameAreaName)
               holder.setText(R.id.tvCurrentSegment,"对方当前段位："+item.levelName)
               holder.setText(R.id.tvGoodPosition,"对方擅长位置："+item.goodAt)
               holder.setText(R.id.tvConcatQQ,"对方QQ："+item.concatQQ)
               holder.setText(R.id.tvConcatPhone,"对方电话："+item.concatPhone)
               //请求时间
               val tvRequestTime = holder.getView<TextView>(R.id.tvRequestTime)
               //状态
               val tvStatus = holder.getView<TextView>(R.id.tvStatus)
               //QQ
               val tvConcatQQ = holder.getView<TextView>(R.id.tvConcatQQ)
               // The raw item.concatQQ or item.concatPhone is passed to UtilTools.copyStr, not the
               // labelled text shown in the view.
               tvConcatQQ.onClick {
                   UtilTools.copyStr(context,item.concatQQ)
               }
               //电话
               val tvConcatPhone = holder.getView<TextView>(R.id.tvConcatPhone)
               tvConcatPhone.onClick {
                   UtilTools.copyStr(context,item.concatPhone)
               }
               // The time is cleared first so a recycled card does not show the last item's time.
               // A null or 0 startDate leaves it blank; any other value is shown as "请求时间："
               // followed by DateUtils.getYMDHMS of it.
               tvRequestTime.text = ""
               item.startDate?.let {
                   if(it!=0L){
                       tvRequestTime.text="请求时间：${DateUtils.getYMDHMS(it)}"
                   }
               }
               //发消息
               val butSendMsg = holder.getView<AppCompatButton>(R.id.butSendMsg)
               //拒绝
               val butRefuse = holder.getView<AppCompatButton>(R.id.butRefuse)
               //同意
               val butAgree = holder.getView<AppCompatButton>(R.id.butAgree)
               // This is the default before the status switch: only send-message is visible. The
               // reset keeps a reused card from keeping refuse/agree from an earlier pending row.
               butSendMsg.visibility = View.VISIBLE
               butRefuse.visibility = View.GONE
               butAgree.visibility = View.GONE
               /*撤销 关闭
               正在处理
               已拒绝 已同意*/
               when(item.status){
                   "0"->{
                       // Status "0" is pending. With pageType 1 the send-message button is
                       // relabelled "撤销" and enabled. Any other pageType hides it and shows refuse
                       // and agree instead.
                       tvStatus.text = "等待处理"
                       tvStatus.setTextColor(Color.parseColor("#02C577"))
                       if (item.pageType == 1){
                           //撤销
                           butSendMsg.text = "撤销"
                           butSendMsg.setBackgroundResource(R.drawable.shape_bg_fb8e00_2)
                           butSendMsg.isEnabled = true
                           butSendMsg.isFocusable = true
                       }else{
                           butSendMsg.visibility = View.GONE
                           butRefuse.visibility = View.VISIBLE
                           butAgree.visibility = View.VISIBLE
                       }
                   }
                   "-1" -> {
                       // Refused ("-1"), revoked ("-2") and closed ("-3") all show send-message
                       // with shape_bg_dc_2, disabled and not focusable. Only agreed ("1") enables
                       // it. Each branch rewrites the label because a pending row bound earlier
                       // may have left "撤销" on the reused button.
                       tvStatus.text = "已拒绝"
                       tvStatus.setTextColor(Color.parseColor("#FF1616"))
                       //发消息
                       butSendMsg.text = "发消息"
                       butSendMsg.setBackgroundResource(R.drawable.shape_bg_dc_2)
                       butSendMsg.isEnabled = false
                       butSendMsg.isFocusable = false
                           }
                   "1"->{
                       tvStatus.text = "已同意"
                       tvStatus.setTextColor(Color.parseColor("#FB8E00"))

                       //发消息
                       butSendMsg.text = "发消息"
                       butSendMsg.setBackgroundResource(R.drawable.shape_bg_fb8e00_2)
                       butSendMsg.isEnabled = true
                       butSendMsg.isFocusable = true
                   } "-2"->{
                       tvStatus.text = "已撤销"
                       tvStatus.setTextColor(Color.parseColor("#989898"))

                       //发消息
                       butSendMsg.text = "发消息"
                       butSendMsg.setBackgroundResource(R.drawable.shape_bg_dc_2)
                       butSendMsg.isEnabled = false
                       butSendMsg.isFocusable = false
                   } "-3"->{
                       tvStatus.text = "已关闭"
                       tvStatus.setTextColor(Color.parseColor("#989898"))

                       //发消息
                       butSendMsg.text = "发消息"
                       butSendMsg.setBackgroundResource(R.drawable.shape_bg_dc_2)
                       butSendMsg.isEnabled = false
                       butSendMsg.isFocusable = false
                   }
               }

         }
       }

    }


}
