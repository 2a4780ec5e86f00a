/*
 * Shows filter sections, each with a title, an optional expand toggle, optional min and max range
 * inputs and a nested flex grid of ScreenContentAdapter chips. Each bind builds a new nested
 * adapter from the section's current flags, so every notifyDataSetChanged rebuilds the chips from
 * the model. Tapping the toggle swaps which chip list the section shows. Tapping a chip either
 * toggles it or clears every chip in all sections before choosing it, then passes its label and ID
 * to the callback set through setSegmentPositionChoiceResult.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ext.onClick
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen

/**
 * 段位分类适配器
 */
class SegmentPositionAdapter(context: Context) :
    BaseMultiItemQuickAdapter<ScreenSellerRentalManagementBeen, BaseViewHolder>(null) {


    /**
     * Types 1 and 2 share a layout, so the item type does not change how a section looks.
     */
    init {
        addItemType(1, R.layout.item_screen)
        addItemType(2, R.layout.item_screen)
    }

    override fun convert(holder: BaseViewHolder, item: ScreenSellerRentalManagementBeen) {
        holder.setText(R.id.tvItemScreenTitle, item.screenContentTitle)

        val llScreenChoiceMore = holder.getView<LinearLayoutCompat>(R.id.llScreenChoiceMore)
        val ivScreenMore = holder.getView<AppCompatImageView>(R.id.ivScreenMore)
        val tvScreenMore = holder.getView<TextView>(R.id.tvScreenMore)
        // A null list is treated as empty, so the grid just shows no chips in that state.
        var screenContentList = item.screenContentList
        if (screenContentList == null) {
            screenContentList = ArrayList()
        }
        if (item.isVisibilityOpenMoreChoice) {
            llScreenChoiceMore.setVisibility(View.VISIBLE)
        } else {
            llScreenChoiceMore.setVisibility(View.GONE)
        }
        //是否显示自定义输入
        holder.setGone(R.id.llEditRang, !item.isScreenRangeEdit)
        // Only hints are set here. Nothing in this class reads text typed into these fields.
        val editRangeMin = holder.getView<AppCompatEditText>(R.id.editRangeMin)
        val editRangeMax = holder.getView<AppCompatEditText>(R.id.editRangeMax)
        editRangeMin.hint = item.rangeMinEditHint
        editRangeMax.hint = item.rangeMaxEditHint


        val rvFlex = holder.getView<RecyclerView>(R.id.rvFlex)
        //不可纵向滚动的流式布局
        val layoutManager: FlexboxLayoutManager =
            object : FlexboxLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rvFlex.layoutManager = layoutManager
        val areaAdapter = ScreenContentAdapter()
        rvFlex.adapter = areaAdapter
        // Per the code, isOpenMoreChoice true shows screenContentList and false shows
        // screenContentListMore.
        if (item.isOpenMoreChoice) {
            areaAdapter.setNewInstance(screenContentList)
        } else {
            areaAdapter.setNewInstance(item.screenContentListMore)
        }
        // The click flips isOpenMoreChoice and updates the label and arrow. The outer redraw then
        // rebinds this section, and the new nested adapter picks the other list.
        llScreenChoiceMore.onClick {
            if (item.isOpenMoreChoice) {
                item.isOpenMoreChoice = false
                tvScreenMore.text = "展开"
                ivScreenMore.rotation = 0F
            } else {
                item.isOpenMoreChoice = true
                tvScreenMore.text = "收起"
                ivScreenMore.rotation = 180F
            }
            notifyDataSetChanged()
        }

        // This is the list just passed to the nested adapter, so a click position indexes the
        // chips currently shown.
        val finalScreenContentList = areaAdapter.data//当前显示的列表（展开或收起）
        areaAdapter.setOnItemClickListener { _, _, position ->
            if (item.isMultipleChoice) {
                //多选
                finalScreenContentList[position].isChoice = !finalScreenContentList[position].isChoice
            } else {
                //单选
                //先清空数据
                for (sellerRental in data) {
                    // Single choice clears both lists of every section in the outer data, so only
                    // one chip stays chosen across the whole screen. For example, with chip 2 of
                    // section A chosen, tapping chip 0 of section B clears A's chip.
                    val screenContentLists =
                        sellerRental.screenContentList.orEmpty() + sellerRental.screenContentListMore.orEmpty()
                    for (screenContentScreen in screenContentLists) {
                        screenContentScreen.isChoice = false
                    }
                }

                finalScreenContentList[position].isChoice = true
            }
            // The label is the section title, two spaces and the chip name, sent with the chip's
            // screenID. Without a callback set, the selection still changes but nothing is
            // reported.
            segmentName?.let {
                it.invoke(item.screenContentTitle + "  " + finalScreenContentList[position].screenName, finalScreenContentList[position].screenID)
            }
            // Redraws every section, so chips cleared in other sections lose their highlight too.
            notifyDataSetChanged()
        }
    }

    private var segmentPosContentList: MutableList<ScreenSellerRentalManagementBeen> = ArrayList()

    /**
     * 传入所有的值列表
     */
    fun setAllItemChoiceValueList(segmentPosContentList: MutableList<ScreenSellerRentalManagementBeen>) {
        this.segmentPosContentList = segmentPosContentList
    }


    /**
     * Stays null until setSegmentPositionChoiceResult is called, which is why the click handler
     * calls it only through a null check.
     */
    private var segmentName: ((String, String) -> Unit)? = null

    /**
     * 段位选择回调的结果
     */
    fun setSegmentPositionChoiceResult(segmentName: (String, String) -> Unit) {
        this.segmentName = segmentName
    }
}
