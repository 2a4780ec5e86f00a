/*
 * LinearLayoutManager for PersonalPageActivity that reports no vertical scrolling, so its
 * RecyclerView never scrolls vertically.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import androidx.recyclerview.widget.LinearLayoutManager

class PersonalPageActivityNoScrollLayoutManager internal constructor(val activity: PersonalPageActivity): LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
