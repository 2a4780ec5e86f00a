/*
 * Applies a chosen current level: shows its name and stores its id in segmentPositionCurrentId.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityCurrentAccompanyPracticeLevelCallback(private val activity: ReleaseAccountInfoActivity): (String, String, Int) -> Unit {
    
    /**
     * @param name 陪练等级名称
     * @param id 陪练等级ID
     * @param level 陪练等级
     */
    override fun invoke(name: String, id: String, level: Int) {
        activity.findViewById<TextView>(R.id.tvAccompanyPracticeCurrentLevel).text = name
        activity.segmentPositionCurrentId = id
        // Only orderTypeID 3 with level 7 shows the peak-score row and its divider. Other values
        // leave them as they are, and the order-type choice callback is what hides them again.
        if (activity.orderTypeID.equals(3) && level.equals(7)) {
            activity.findViewById<LinearLayoutCompat>(R.id.llChoiceGloryPeakScore).isVisible = true
            activity.findViewById<View>(R.id.llChoiceGloryPeakScoreLine).isVisible = true
        }
    }
}
