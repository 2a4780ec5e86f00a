/*
 * Renders filter sections, each with a title, a flexbox of options, an optional min/max range
 * editor and an expand/collapse toggle. Each bind builds a fresh inner ScreenContentAdapter and
 * wires option taps, range typing and the toggle back into the bound item, so the items hold all
 * selection state. Option taps report through the callback from setSegmentPositionChoiceResult,
 * which is skipped while unset.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.util.TextWatcherUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen

class SpecialOfferScreenAdapter(context: Context) : BaseMultiItemQuickAdapter<ScreenSellerRentalManagementBeen, BaseViewHolder>(null) {

    init {
        // 添加不同的Item类型
        addItemType(1, R.layout.item_screen)
        // Both types use the same layout, so convert treats them alike.
        addItemType(2, R.layout.item_screen)
    }

    /**
     * Holds the selection callback, null until setSegmentPositionChoiceResult is called.
     */
    private var segmentName: ((
        segmentData: String,
        segmentId: String
    ) -> Unit)? = null

    fun setSegmentPositionChoiceResult(segmentName: (
        segmentData: String,
        segmentId: String
    ) -> Unit) {
        this.segmentName = segmentName
    }

    override fun convert(holder: BaseViewHolder, item: ScreenSellerRentalManagementBeen) {
        // 设置数据
        holder.setText(R.id.tvItemScreenTitle, item.screenContentTitle)
        val llScreenChoiceMore = holder.getView<LinearLayoutCompat>(R.id.llScreenChoiceMore)
        val ivScreenMore = holder.getView<AppCompatImageView>(R.id.ivScreenMore)
        val tvScreenMore = holder.getView<TextView>(R.id.tvScreenMore)
        val screenContentList = item.screenContentList ?: ArrayList()
        // The toggle follows isOpenMoreChoice: open shows the collapse label with the arrow at 180
        // degrees, closed shows the expand label at 0.
        llScreenChoiceMore.visibility = if (item.isVisibilityOpenMoreChoice) View.VISIBLE else View.GONE
        tvScreenMore.text = if (item.isOpenMoreChoice) "收起" else "展开"
        ivScreenMore.rotation = if (item.isOpenMoreChoice) 180f else 0f
        holder.setGone(R.id.llEditRang, !item.isScreenRangeEdit)

        // 价格编辑框
        val editRangeMin = holder.getView<AppCompatEditText>(R.id.editRangeMin)
        val editRangeMax = holder.getView<AppCompatEditText>(R.id.editRangeMax)

        // 设置提示
        editRangeMin.hint = item.rangeMinEditHint
        editRangeMax.hint = item.rangeMaxEditHint

        val rvFlex = holder.getView<RecyclerView>(R.id.rvFlex)
        // A new non-scrolling flexbox manager per bind lets options wrap while the outer list does
        // the vertical scrolling.
        val layoutManager: FlexboxLayoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                //返回false，禁止纵向滚动
                return false
            }
        }
        //流布局
        //设置布局管理器
        rvFlex.layoutManager = layoutManager
        // 分类选项
        val screenItemContentAdapter = ScreenContentAdapter()
        rvFlex.adapter = screenItemContentAdapter

        // Open shows screenContentList and closed shows screenContentListMore, but the range
        // watchers and option taps below always change screenContentList.
        if (item.isOpenMoreChoice) {
            screenItemContentAdapter.setNewInstance(screenContentList)
        } else {
            screenItemContentAdapter.setNewInstance(item.screenContentListMore)
        }

        // 监听价格：行被复用或重新绑定时，先移除上次绑定加上的监听，再显示本项已输入的价格
        (editRangeMin.tag as? TextWatcher)?.let { editRangeMin.removeTextChangedListener(it) }
        (editRangeMax.tag as? TextWatcher)?.let { editRangeMax.removeTextChangedListener(it) }
        // The old watchers are removed first and the new ones added after, so a recycled row never
        // writes this item's text into the previous item and this setText triggers no reset.
        editRangeMin.setText(item.rangePriceMin)
        editRangeMax.setText(item.rangePriceMax)
        // The watcher sits in the view's tag so the next bind can find and remove it. A non-empty
        // minimum clears every option choice, so a typed range replaces a picked option; emptying
        // the field only stores the empty text.
        editRangeMin.tag = object : TextWatcherUtils() {
            override fun afterTextChanged(editAble: Editable?) {
                item.rangePriceMin = editRangeMin.text.toString()
                if (!TextUtils.isEmpty(item.rangePriceMin)) {
                    for (screenContent in screenContentList) {
                        screenContent.isChoice = false
                    }
                    screenItemContentAdapter.notifyDataSetChanged()
                }
            }
        }
        editRangeMin.addTextChangedListener(editRangeMin.tag as TextWatcher)

        // Same as the minimum: stores the text and clears all choices when non-empty.
        editRangeMax.tag = object : TextWatcherUtils() {
            override fun afterTextChanged(editAble: Editable?) {
                item.rangePriceMax = editRangeMax.text.toString()
                if (!TextUtils.isEmpty(item.rangePriceMax)) {
                    for (screenContent in screenContentList) {
                        screenContent.isChoice = false
                    }
                    screenItemContentAdapter.notifyDataSetChanged()
                }
            }
        }
        editRangeMax.addTextChangedListener(editRangeMax.tag as TextWatcher)

        llScreenChoiceMore.onClick {
            if (item.isOpenMoreChoice) {
                item.isOpenMoreChoice = false
                tvScreenMore.text = "展开"
                ivScreenMore.rotation = 0f
            } else {
                item.isOpenMoreChoice = true
                tvScreenMore.text = "收起"
                ivScreenMore.rotation = 180f
            }
            // Rebinding the whole list reruns convert, which picks the option list for the new
            // state.
            notifyDataSetChanged()
        }

        // 分类点击事件选中
        screenItemContentAdapter.setOnItemClickListener { _, _, position ->
            // 是否可以复选
            if (item.isMultipleChoice) {
                screenContentList[position].isChoice = !screenContentList[position].isChoice
            } else {
                for (screenContent in screenContentList) {
                    screenContent.isChoice = false
                }
                screenContentList[position].isChoice = true
            }

            // Joins title and option name with two spaces, e.g. Price and Low give "Price  Low",
            // and passes the option id; this fires on every tap, even a multiple-choice toggle
            // off.
            segmentName?.invoke(item.screenContentTitle + "  " + screenContentList[position].screenName, screenContentList[position].screenID)
            // 刷新
            screenItemContentAdapter.notifyDataSetChanged()
        }
    }


}
