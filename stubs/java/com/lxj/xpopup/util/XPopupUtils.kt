/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.util.XPopupUtils), which no registry serves here:
 * dp to px conversion.
 */
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    /** dp 转 px（四舍五入） */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
