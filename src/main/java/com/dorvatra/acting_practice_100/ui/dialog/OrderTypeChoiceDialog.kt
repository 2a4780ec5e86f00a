/*
 * Shows a bottom sheet for picking an order type in two levels: a category list built from the
 * dailian and peilian lists of the passed ReleaseOrderTypeBeen, and a content list with the items
 * of the selected category. initView creates both adapters, fills the lists and preselects the
 * first category, in that order. Category and item taps store the chosen name, item value and
 * category number in fields and echo them into the header text. Confirming requires a tapped item
 * and hands the combined label, the item value and the category number to orderTypeValueName.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.blankj.utilcode.util.ToastUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RegionalServiceChoiceContentBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceChoiceTypeBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceContentAdapter
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceTypeAdapter

import kotlinx.android.synthetic.main.dialog_release_account_order_type_choice.*

/**
 * 类型功能内容选择
 *
 */
class OrderTypeChoiceDialog(
    context: Context,
    var beenOrderTypeChoice: ReleaseOrderTypeBeen,
    var orderTypeValueName: (value: String, typeId: Int, pos: Int) -> Unit
) :
    BaseDialog(context, R.style.CustomDialogBottom) {

    private var typeAdapter: RegionalServiceChoiceTypeAdapter? = null
    private var contentAdapter: RegionalServiceChoiceContentAdapter? = null
    private var choiceTypeList: MutableList<RegionalServiceChoiceTypeBeen> = mutableListOf()
    // Items of category 1, built from dailianList; the P list below holds category 2 items built
    // from peilianList.
    private var choiceContentListD: MutableList<RegionalServiceChoiceContentBeen> = mutableListOf()
    private var choiceContentListP: MutableList<RegionalServiceChoiceContentBeen> = mutableListOf()
    private var choiceContentListOther: MutableList<RegionalServiceChoiceContentBeen> =
        mutableListOf()
    // The item name stays empty until an item is tapped, and the confirm button checks exactly
    // this field.
    private var orderTypeName = ""
    private var orderTypeContentName = ""
    // -1 means nothing picked yet; orderType stays -1 when both source lists are empty and no
    // category exists.
    private var orderTypeContentValue = -1
    private var orderType = -1

    override fun initView() {
        initLocation(Gravity.BOTTOM)

        // The adapter must exist before addChoiceTypeData runs, because that method hands it the
        // category list.
        typeAdapter = RegionalServiceChoiceTypeAdapter()
        val manager = LinearLayoutManager(context)
        rvOrderType.adapter = typeAdapter
        rvOrderType.layoutManager = manager

        contentAdapter = RegionalServiceChoiceContentAdapter()
        val manager2 = LinearLayoutManager(context)
        rvOrderTypeContent.adapter = contentAdapter
        rvOrderTypeContent.layoutManager = manager2

        addChoiceTypeData()

        // Preselects the first category so its items show at once; with only peilian items, that
        // first entry is category 2. No item is selected here, so confirming straight away shows
        // the toast.
        if (choiceTypeList.size > 0) {
            choiceTypeList[0].isChoice = true
            loadContent(choiceTypeList[0].regionalServiceType)
            orderTypeName = choiceTypeList[0].typeName
            tvChoiceOrderTypeContent.text = choiceTypeList[0].typeName
            orderType = choiceTypeList[0].regionalServiceType

            typeAdapter?.notifyDataSetChanged()
        }

        // Clears the flags in every item list, not only the shown one, so an earlier pick is not
        // highlighted on return. The item name is reset, which blocks confirm until a new item is
        // tapped, while orderTypeContentValue keeps its old value.
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            choiceTypeList.forEach {
                it.isChoice = false
            }

            choiceContentListD.forEach {
                it.setChoice(false)
            }
            choiceContentListP.forEach {
                it.setChoice(false)
            }
            choiceContentListOther.forEach {
                it.setChoice(false)
            }

            choiceTypeList[position].isChoice = true
            loadContent(choiceTypeList[position].regionalServiceType)

            orderTypeName = choiceTypeList[position].typeName
            orderTypeContentName = ""
            tvChoiceOrderTypeContent.text = orderTypeName

            orderType =  choiceTypeList[position].regionalServiceType

            typeAdapter?.notifyDataSetChanged()
        }

        // Single choice within the shown list: all flags are cleared before the tapped row is set.
        // A null title or typeId falls back to an empty string or -1, and an empty title keeps
        // confirm blocked.
        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as MutableList<RegionalServiceChoiceContentBeen>
            data.forEach {
                it.setChoice(false)
            }
            data[position].setChoice(true)

            orderTypeContentName = data[position].title ?: ""
            orderTypeContentValue = data[position].typeId ?: -1
            // Category name, two spaces, then item name; the callback receives the same format.
            tvChoiceOrderTypeContent.text = "$orderTypeName  $orderTypeContentName"

            contentAdapter?.notifyDataSetChanged()
        }

        // The dialog is dismissed before the callback runs, and the third argument, named pos in
        // the callback type, receives the category number 1 or 2.
        butSure.onClick {
            if (TextUtils.isEmpty(orderTypeContentName)) {
                ToastUtils.showShort("请选择具体代练或陪练类型")
                return@onClick
            }
            dismiss()
            orderTypeValueName(
                "$orderTypeName  $orderTypeContentName",
                orderTypeContentValue,
                orderType
            )
        }
    }

    // Swaps the content list by category number; any other number leaves the current list shown.
    private fun loadContent(pos: Int) {
        when (pos) {
            1 -> {
                contentAdapter?.setNewInstance(choiceContentListD)
            }
            2 -> {
                contentAdapter?.setNewInstance(choiceContentListP)
            }
            3 -> {
                contentAdapter?.setNewInstance(choiceContentListOther)
            }
        }
        contentAdapter?.notifyDataSetChanged()
    }

    // A category is added only when its source list has items, and a null list counts as empty.
    // For example, 3 dailian items with a null peilian list give a single category 1 with 3 rows.
    // Each item's name, selfPublish and value are copied into a content row.
    private fun addChoiceTypeData() {
        var dailianList = beenOrderTypeChoice.dailianList
        if (dailianList == null) {
            dailianList = arrayListOf()
        }
        var peilianList = beenOrderTypeChoice.peilianList
        if (peilianList == null) {
            peilianList = arrayListOf()
        }
        if (dailianList.size > 0) {
            choiceTypeList.add(RegionalServiceChoiceTypeBeen().apply {
                typeName = "代练"
                regionalServiceType = 1
            })
            dailianList.forEach {
                choiceContentListD.add(RegionalServiceChoiceContentBeen().apply {
                    title = it.name
                    selfPublish = it.selfPublish
                    typeId = it.value
                })
            }
        }
        if (peilianList.size > 0) {
            choiceTypeList.add(RegionalServiceChoiceTypeBeen().apply {
                typeName = "陪练"
                regionalServiceType = 2
            })
            peilianList.forEach {
                choiceContentListP.add(RegionalServiceChoiceContentBeen().apply {
                    title = it.name
                    selfPublish = it.selfPublish
                    typeId = it.value
                })
            }
        }

        typeAdapter?.setNewInstance(choiceTypeList)
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_release_account_order_type_choice
    }
}
