/*
 * Stand-in for LoadingLayout (ezy.ui.layout, czy1121/loadinglayout), which no registry serves here:
 * a frame that shows either its own content or an empty view inflated from a layout.
 */
package ezy.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var emptyView: View? = null

    /** 设置空数据时显示的布局 */
    fun setEmpty(@LayoutRes layoutRes: Int): LoadingLayout {
        emptyView?.let { removeView(it) }
        emptyView = LayoutInflater.from(context).inflate(layoutRes, this, false).also {
            it.visibility = View.GONE
            addView(it)
        }
        return this
    }

    /**
     * Before setEmpty() this hides every child; LoadingLayout shows its default empty view.
     */
    fun showEmpty() = show(true)

    fun showContent() = show(false)

    private fun show(empty: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if ((child === emptyView) == empty) View.VISIBLE else View.GONE
        }
    }
}
