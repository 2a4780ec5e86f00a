/*
 * Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration),
 * which no registry serves here: draws the header item (the item of the given view type) of the
 * section at the top of the list over the items, pushed up by the next header as it arrives.
 */
package com.oushangfeng.pinnedsectionitemdecoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PinnedHeaderItemDecoration private constructor(private val headerType: Int) : RecyclerView.ItemDecoration() {

    private var pinnedHolder: RecyclerView.ViewHolder? = null
    private var pinnedPosition = RecyclerView.NO_POSITION
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /** 数据变化后重新绑定 header */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            pinnedPosition = RecyclerView.NO_POSITION
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        if (parent.childCount == 0) return
        val firstPos = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (firstPos == RecyclerView.NO_POSITION || firstPos >= adapter.itemCount) return

        // 第一个可见项所在分组的 header
        var headerPos = firstPos
        while (headerPos >= 0 && adapter.getItemViewType(headerPos) != headerType) headerPos--
        if (headerPos < 0) return
        val header = headerView(parent, adapter, headerPos)

        // 下一个 header 到达顶部时把当前 header 往上推
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos != RecyclerView.NO_POSITION && pos > headerPos && adapter.getItemViewType(pos) == headerType) {
                val top = child.top - parent.paddingTop
                if (top < header.height) offset = top - header.height
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        // The header is only drawn onto the canvas, never added as a child view, so taps on it
        // fall through to the list items underneath; the library instead registers a touch
        // listener that catches taps on the pinned header.
        header.draw(c)
        c.restore()
    }

    /** 创建（或复用）headerPos 处的 header 视图，绑定数据并按列表宽度量好 */
    private fun headerView(
        parent: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        headerPos: Int
    ): View {
        if (observedAdapter !== adapter) {
            observedAdapter?.unregisterAdapterDataObserver(dataObserver)
            adapter.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
            pinnedHolder = null
            pinnedPosition = RecyclerView.NO_POSITION
        }
        val holder = pinnedHolder ?: adapter.createViewHolder(parent, headerType).also { pinnedHolder = it }
        if (headerPos != pinnedPosition) {
            adapter.bindViewHolder(holder, headerPos)
            pinnedPosition = headerPos
        }
        val view = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val lp = view.layoutParams
        val heightSpec = if (lp != null && lp.height > 0) View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    /** headerType：header 项的 itemViewType */
    class Builder(private val headerType: Int) {
        fun create(): PinnedHeaderItemDecoration = PinnedHeaderItemDecoration(headerType)
    }
}
