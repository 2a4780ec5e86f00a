package com.dorvatra.acting_practice_100.ui.activity.order

import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Flexbox layout manager with vertical scrolling disabled.
 */
class OrderApplyCancelActivityNoScrollLayoutManager internal constructor(activity: OrderApplyCancelActivity) : FlexboxLayoutManager(activity) {
    /**
     * Returning false means the RecyclerView never scrolls vertically by itself.
     */
    override fun canScrollVertically(): Boolean = false
}
