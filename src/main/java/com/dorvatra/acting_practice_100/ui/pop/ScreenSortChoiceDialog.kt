/*
 * A drop-down popup with a single-choice list of sort or filter options, picked by tabType and
 * tabTypeIndex. init builds sortList, marks the entry whose id equals choiceSortId, and shows it
 * through SortChoiceAdapter. Tapping a row moves the mark to that row, reports its id and name
 * through refreshSort, then dismisses. An optional dismissChange hook set with setOnDismissChange
 * runs on every dismissal.
 */
package com.dorvatra.acting_practice_100.ui.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.SortChoiceBeen
import com.dorvatra.acting_practice_100.ui.adapter.SortChoiceAdapter

/**
 * choiceSortId defaults to -1, which matches the first entry's id in all three lists, so with no
 * argument the first option is shown as chosen.
 */
class ScreenSortChoiceDialog(
    context: Context,
    var choiceSortId: Int = -1,
    var tabType: String = "1",
    var tabTypeIndex: Int = 1,
    var refreshSort: (sortId: Int, sortName: String) -> Unit
) :
    PartShadowPopupView(context) {

    private var sortList: MutableList<SortChoiceBeen> = mutableListOf()
    private var skinAdapter: SortChoiceAdapter? = null
    private var choiceIndexNum = 0
    private var isHasChoice = false
    override fun init() {
        super.init()
        // tabType "3" picks one of two alternative lists by tabTypeIndex, where 1 gives the level
        // list. Every other tabType, including unknown values, uses the general sort list.
        if (tabType == "3") {
            if (tabTypeIndex == 1) {
                addSortThugsLevelContent()
            } else {
                addSortThugsContent()
            }
        } else {
            addSortContent()
        }
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvSkinList).layoutManager = manager
        skinAdapter = SortChoiceAdapter()
        findViewById<RecyclerView>(R.id.rvSkinList).adapter = skinAdapter
        skinAdapter?.setNewInstance(sortList)
        for (item in sortList) {
            if (item.isChoice) {
                choiceIndexNum++
                isHasChoice = true
            }
        }
        // Every isChoice flag is cleared before the tapped one is set, so at most one entry stays
        // marked; notifyDataSetChanged redraws all rows because up to two changed.
        skinAdapter?.setOnItemClickListener { adapter, view, position ->
            for (item in sortList) {
                item.isChoice = false
            }
            sortList[position].isChoice = true
            skinAdapter?.notifyDataSetChanged()

            // A null id falls back to -1 and a null name to an empty name. refreshSort runs before
            // dismiss, so it is called before dismissChange.
            refreshSort.invoke(sortList[position].id ?: -1, sortList[position].name ?: "")
            dismiss()
        }
    }

    private var dismissChange: (() -> Unit)? = null
    /**
     * The hook runs before the popup's own dismissal, on every dismiss, whether from a row tap or
     * another dismissal.
     */
    override fun dismiss() {
        if (null != dismissChange) {
            dismissChange?.invoke()
        }
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_screen_sort_choice
    }

    private fun addSortContent() {
        val bean = SortChoiceBeen()
        bean.name = "默认排序"
        bean.id = -1
        sortList.add(bean)

        val bean2 = SortChoiceBeen()
        bean2.name = "最新发布"
        bean2.id = 1
        sortList.add(bean2)

        // Only tabTypes "1", "2" and "-1" add price rows with ids 2 and 3. For example, tabType
        // "5" yields ids -1, 1, 4, 5, while "2" yields -1, 1, 2, 3, 4, 5.
        if (tabType == "1") {
            val bean3 = SortChoiceBeen()
            bean3.name = "代练价降序"
            bean3.id = 2
            sortList.add(bean3)

            val bean4 = SortChoiceBeen()
            bean4.name = "代练价升序"
            bean4.id = 3
            sortList.add(bean4)
        } else if (tabType == "2") {
            val bean3 = SortChoiceBeen()
            bean3.name = "陪练价降序"
            bean3.id = 2
            sortList.add(bean3)

            val bean4 = SortChoiceBeen()
            bean4.name = "陪练价升序"
            bean4.id = 3
            sortList.add(bean4)
        } else if (tabType == "-1") {
            val bean3 = SortChoiceBeen()
            bean3.name = "价格降序"
            bean3.id = 2
            sortList.add(bean3)

            val bean4 = SortChoiceBeen()
            bean4.name = "价格升序"
            bean4.id = 3
            sortList.add(bean4)
        }

        val bean5 = SortChoiceBeen()
        bean5.name = "保证金降序"
        bean5.id = 4
        sortList.add(bean5)

        val bean6 = SortChoiceBeen()
        bean6.name = "保证金升序"
        bean6.id = 5
        sortList.add(bean6)

        // The mark is applied only after all rows exist, and only rows with a non-null id can
        // match; if no id equals choiceSortId, no row is marked.
        sortList.forEach {
            it.id?.let { id1 ->
                if (id1 == choiceSortId) {
                    it.isChoice = true
                }
            }
        }
    }

    //打手筛选
    private fun addSortThugsContent() {
        val bean = SortChoiceBeen()
        bean.name = "默认排序"
        bean.id = -1
        sortList.add(bean)

        val bean2 = SortChoiceBeen()
        bean2.name = "撤销订单最少"
        bean2.id = 1
        sortList.add(bean2)

        val bean3 = SortChoiceBeen()
        bean3.name = "客服介入最少"
        bean3.id = 2
        sortList.add(bean3)

        val bean4 = SortChoiceBeen()
        bean4.name = "订单效率最高"
        bean4.id = 3
        sortList.add(bean4)

        val bean5 = SortChoiceBeen()
        bean5.name = "被关注最多"
        bean5.id = 4
        sortList.add(bean5)

        sortList.forEach {
            it.id?.let { id1 ->
                if (id1 == choiceSortId) {
                    it.isChoice = true
                }
            }
        }
    }

    //打手等级筛选
    private fun addSortThugsLevelContent() {
        // This list is cleared first and then gets ids -1 through 3. A choiceSortId outside that
        // range leaves nothing marked.
        sortList.clear()
        val bean = SortChoiceBeen()
        bean.name = "不限"
        bean.id = -1
        sortList.add(bean)

        val bean2 = SortChoiceBeen()
        bean2.name = "初级打手"
        bean2.id = 1
        sortList.add(bean2)

        val bean3 = SortChoiceBeen()
        bean3.name = "中级打手"
        bean3.id = 2
        sortList.add(bean3)

        val bean4 = SortChoiceBeen()
        bean4.name = "高级打手"
        bean4.id = 3
        sortList.add(bean4)

        sortList.forEach {
            it.id?.let { id1 ->
                if (id1 == choiceSortId) {
                    it.isChoice = true
                }
            }
        }
    }


    fun setOnDismissChange(dismissChange: (() -> Unit)) {
        this.dismissChange = dismissChange
    }
}
