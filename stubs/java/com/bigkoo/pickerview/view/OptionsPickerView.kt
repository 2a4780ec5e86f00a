/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), which no registry serves here.
 * show() opens a Dialog holding the caller's layout (handed to CustomListener) and the options as a
 * single-choice list. The list goes into the layout's view with id "optionspicker" when there is one,
 * otherwise below the layout. Picking an option tells OnOptionsSelectChangeListener.
 */
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/**
 * The select listener is kept but never called in this stub, whereas the library calls it with the
 * chosen indices when the picker confirms.
 */
class OptionsPickerView<T> internal constructor(
    private val context: Context,
    private val layoutRes: Int,
    private val customListener: CustomListener?,
    private val changeListener: OnOptionsSelectChangeListener?,
    /** 选定的结果由调用方在自己的确定按钮里取走；这里保留以与构建参数对应 */
    @Suppress("unused") private val selectListener: OnOptionsSelectListener
) {
    private val items = mutableListOf<T>()
    private var selected = 0
    private var dialog: Dialog? = null
    private var adapter: ArrayAdapter<T>? = null
    private var listView: ListView? = null

    /** 设置选项，选中第一项 */
    fun setPicker(options: List<T>) {
        items.clear()
        items.addAll(options)
        selected = 0
        adapter?.notifyDataSetChanged()
        listView?.setItemChecked(selected, true)
    }

    /** 显示选择器 */
    fun show() {
        val d = dialog ?: createDialog().also { dialog = it }
        d.show()
    }

    /** 关闭选择器 */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Builds a plain Dialog with a single-choice ListView, whereas the library draws scrolling
     * wheels in its own dialog or overlay.
     */
    private fun createDialog(): Dialog {
        val d = Dialog(context)
        val root = LinearLayout(d.context)
        root.orientation = LinearLayout.VERTICAL

        val list = ListView(d.context)
        val a = ArrayAdapter(d.context, android.R.layout.simple_list_item_single_choice, items)
        list.adapter = a
        list.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        list.setItemChecked(selected, true)
        list.setOnItemClickListener { _, _, position, _ ->
            selected = position
            // Only the first index is real; the second and third are always 0 here, whereas the
            // library reports each wheel's position as it scrolls.
            changeListener?.onOptionsSelectChanged(position, 0, 0)
        }
        adapter = a
        listView = list
        // 约 5 行高
        val listHeight = (5 * 48 * d.context.resources.displayMetrics.density).toInt()
        val listParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight)

        var placed = false
        if (layoutRes != 0) {
            val custom = LayoutInflater.from(d.context).inflate(layoutRes, root, false)
            root.addView(custom)
            val containerId = d.context.resources.getIdentifier("optionspicker", "id", d.context.packageName)
            val container = if (containerId != 0) custom.findViewById<View>(containerId) as? ViewGroup else null
            if (container != null) {
                container.addView(list, listParams)
                placed = true
            }
            customListener?.customLayout(custom)
        }
        if (!placed) root.addView(list, listParams)
        d.setContentView(root)
        return d
    }
}
