/*
 * Lists area names as selectable rows and colours the chosen row's text orange.
 * setRegionalServiceChoiceTypeBeen turns each area name into a row that carries its ispId, then
 * wires clicks to choiceType. choiceType keeps a single selection and reports the row's ispId
 * together with its position.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceChoiceTypeBeen

/**
 * 二级区服选择类型
 */
class RegionalServiceChoiceTypeMainAdapter :
    BaseQuickAdapter<RegionalServiceChoiceTypeBeen, BaseViewHolder>(R.layout.item_regional_service_choice_type) {

    /**
     * Rows are appended on each call to setRegionalServiceChoiceTypeBeen rather than replacing
     * earlier ones.
     */
    private val choiceTypeBeenList: MutableList<RegionalServiceChoiceTypeBeen> = ArrayList()

    //操作系统 服务商 大区 名称
    private var osTypeName = ""
    private var ispsName = ""
    private var areaName = ""

    /**
     * Only the text colour marks the selection. The background is left as the layout defines it.
     */
    override fun convert(holder: BaseViewHolder, item: RegionalServiceChoiceTypeBeen) {
        holder.setText(R.id.tvTypeName, item.typeName)
        if (item.isChoice) {
            holder.setTextColor(R.id.tvTypeName, Color.parseColor("#FB8E00"))
        } else {
            holder.setTextColor(R.id.tvTypeName, Color.parseColor("#212121"))
        }
    }

    /**
     * 设置区服选择类型
     */
    fun setRegionalServiceChoiceTypeBeen(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>,regionalServiceType: (Int, Int) -> Unit) {
        areaNames.forEach {
            val item = RegionalServiceChoiceTypeBeen()
            item.typeName = it.name
            // level carries the area's ispId, and choiceType later passes it as the callback's
            // first argument.
            item.level = it.ispId
            choiceTypeBeenList.add(item)
        }
        this.setOnItemClickListener { _, _, position ->
           choiceType(position, regionalServiceType)
        }
        setNewInstance(choiceTypeBeenList)
    }

    /**
     * 添加选中的区服类型
     */
    fun choiceType(position: Int, regionalServiceType: (Int, Int) -> Unit) {
        if (choiceTypeBeenList == null) {
            return
        }
        // The rows built here never set isOnClick, so whether they can be clicked depends on the
        // bean's default value.
        if (!choiceTypeBeenList[position].isOnClick) {
            //禁止点击
            return
        }
        for (item in choiceTypeBeenList) {
            item.isChoice = false
        }
        choiceTypeBeenList[position].isChoice = true
        // For example, tapping the third row reports that area's ispId and position 2.
        regionalServiceType.invoke(choiceTypeBeenList[position].level, position)
        notifyDataSetChanged()
    }

    /**
     * 设置可以点选的区服类型
     * @param osTypeName 针对平台
     * @param ispsName 针对运营商
     * @param areaName 针对区
     */
    fun setCanChoiceType(osTypeName: String, ispsName: String, areaName: String) {
        this.osTypeName = osTypeName
        this.ispsName = ispsName
        this.areaName = areaName
    }
}
