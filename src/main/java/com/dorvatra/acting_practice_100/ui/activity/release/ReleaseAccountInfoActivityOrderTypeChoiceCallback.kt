/*
 * Applies a chosen order type to ReleaseAccountInfoActivity. It refreshes text watching and clears
 * fields for the new id, then records type and id, and hides the peak-score rows when layoutChange
 * returns false.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityOrderTypeChoiceCallback(private val activity: ReleaseAccountInfoActivity): (String, Int, Int) -> Unit {
    
    /**
     * @param name 玩法名称
     * @param id 玩法ID
     * @param type 玩法类型
     */
    override fun invoke(name: String, id: Int, type: Int) {
        // Both run before orderTypeID is updated, so they get the new id as an argument while the
        // activity still holds the old one.
        activity.addTextWatcherChange(id)
        activity.cleanTextContent(id)
        activity.orderType = type
        activity.orderTypeID = id
        
        // When layoutChange returns true, the method stops here: the peak-score rows, the stored
        // segment ids and the type label are left untouched.
        val change = activity.layoutChange(id)
        if (change) {
            return
        } else {
            activity.findViewById<LinearLayoutCompat>(R.id.llChoiceGloryPeakScore).isVisible = false
            activity.findViewById<View>(R.id.llChoiceGloryPeakScoreLine).isVisible = false
        }
        

        // Resets both ids to "-1", discarding selections made under the previous type.
        activity.segmentPositionCurrentId = "-1"
        activity.segmentPositionTargetId = "-1"
        
        activity.findViewById<TextView>(R.id.tvGameOrderType).text = name
    }
}
