/*
 * Shows a fixed row of four tabs (platform, operator, area and an empty placeholder) for picking
 * which level of the region and server choice is active, drawing the chosen tab with a white
 * background. initData builds the tabs, reports type 1 at once because the platform tab starts
 * selected, and installs the click listener. The listener lets a tap through only when the earlier
 * levels already have names, and those names come from setCanChoiceType. choiceType then moves the
 * single selection, reports the tab's regionalServiceType to the caller and redraws.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceChoiceTypeBeen

/**
 * 二级区服选择类型
 */
class RegionalServiceChoiceTypeAdapter :
    BaseQuickAdapter<RegionalServiceChoiceTypeBeen, BaseViewHolder>(R.layout.item_regional_service_choice_type) {

    /**
     * Items are handed to setNewInstance, so convert draws the same objects whose isChoice flags
     * choiceType changes.
     */
    private val choiceTypeBeenList: MutableList<RegionalServiceChoiceTypeBeen> = ArrayList()

    //操作系统 服务商 大区 名称
    private var osTypeName = ""
    /**
     * An empty name means that level has not been picked yet. An empty osTypeName locks the
     * operator and area tabs, and an empty ispsName also locks the area tab.
     */
    private var ispsName = ""
    private var areaName = ""

    /**
     * A selected tab gets a white background and dark text, and an unselected one gets grey with
     * lighter text. Both branches set both values, so a reused view holder keeps no state from an
     * earlier row.
     */
    override fun convert(holder: BaseViewHolder, item: RegionalServiceChoiceTypeBeen) {
        holder.setText(R.id.tvTypeName, item.typeName)
        if (item.isChoice) {
            holder.setBackgroundColor(R.id.llTypeBg, Color.parseColor("#ffffff"))
            holder.setTextColor(R.id.tvTypeName, Color.parseColor("#212121"))
        } else {
            holder.setBackgroundColor(R.id.llTypeBg, Color.parseColor("#F5F5F5"))
            holder.setTextColor(R.id.tvTypeName, Color.parseColor("#989898"))
        }
    }

    /**
     * 设置区服选择类型
     */
    fun initData(regionalServiceType: (Int) -> Unit) {

        //平台
        val choiceTypeBeenPlatform = RegionalServiceChoiceTypeBeen()
        choiceTypeBeenPlatform.typeName = "平台"
        choiceTypeBeenPlatform.isChoice = true
        choiceTypeBeenPlatform.regionalServiceType = 1
        // The caller gets type 1 during setup, before any click, because the platform tab starts
        // out selected.
        regionalServiceType.invoke(choiceTypeBeenPlatform.regionalServiceType)
        choiceTypeBeenList.add(choiceTypeBeenPlatform)

        //运营商
        val choiceTypeBeenOperators = RegionalServiceChoiceTypeBeen()
        choiceTypeBeenOperators.isChoice = false
        choiceTypeBeenOperators.regionalServiceType = 2
        choiceTypeBeenOperators.typeName = "运营商"
        choiceTypeBeenList.add(choiceTypeBeenOperators)

        //区
        val choiceTypeBeenArea = RegionalServiceChoiceTypeBeen()
        choiceTypeBeenArea.typeName = "区"
        choiceTypeBeenArea.isChoice = false
        choiceTypeBeenArea.regionalServiceType = 3
        choiceTypeBeenList.add(choiceTypeBeenArea)

        //不可点击的空数据
        val choiceTypeBeenNull = RegionalServiceChoiceTypeBeen()
        choiceTypeBeenNull.typeName = ""
        choiceTypeBeenNull.isChoice = false
        // The placeholder only fills out the row. choiceType rejects it through isOnClick, and its
        // regionalServiceType is never set here.
        choiceTypeBeenNull.isOnClick = false
        choiceTypeBeenList.add(choiceTypeBeenNull)

        setNewInstance(choiceTypeBeenList)
        // Position 1 needs osTypeName, and position 2 needs both osTypeName and ispsName. For
        // example, after setCanChoiceType("A", "", ""), tapping position 2 returns early while
        // tapping position 1 goes through.
        this.setOnItemClickListener { _, _, position ->

            if (position == 1 && osTypeName.isEmpty()) {
                //不能点击运营商
                return@setOnItemClickListener
            } else if (position == 2) {
                if (osTypeName.isEmpty()) {
                    return@setOnItemClickListener
                } else {
                    if (ispsName.isEmpty()) {
                        return@setOnItemClickListener
                    }
                }
            }
            // Positions 0 and 3 skip the gate. Position 3 is then stopped by the isOnClick check
            // in choiceType.
            choiceType(position, regionalServiceType)
        }
    }

    /**
     * 添加选中的区服类型
     */
    fun choiceType(position: Int, regionalServiceType: (Int) -> Unit) {
        // position must index choiceTypeBeenList. A tab marked not clickable leaves the selection
        // and the callback untouched.
        if (!choiceTypeBeenList[position].isOnClick) {
            //禁止点击
            return
        }
        // Every flag is cleared before one is set, so exactly one tab is chosen afterwards.
        for (item in choiceTypeBeenList) {
            item.isChoice = false
        }
        choiceTypeBeenList[position].isChoice = true
        regionalServiceType.invoke(choiceTypeBeenList[position].regionalServiceType)
        // The whole list is redrawn because two rows change at once: the old choice and the new
        // one.
        notifyDataSetChanged()
    }

    /**
     * 设置可以点选的区服类型
     * @param osTypeName 针对平台
     * @param ispsName 针对运营商
     * @param areaName 针对区
     */
    fun setCanChoiceType(osTypeName: String, ispsName: String, areaName: String) {
        // Only stores the names. The change takes effect at the next tab click, and nothing is
        // redrawn.
        this.osTypeName = osTypeName
        this.ispsName = ispsName
        this.areaName = areaName
    }
}
