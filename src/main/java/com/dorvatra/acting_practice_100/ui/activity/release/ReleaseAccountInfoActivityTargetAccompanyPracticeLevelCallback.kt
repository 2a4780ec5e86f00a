/*
 * Applies a chosen target level: shows its name and stores its id in segmentPositionTargetId.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.widget.TextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityTargetAccompanyPracticeLevelCallback(private val activity: ReleaseAccountInfoActivity): (String, String, Int) -> Unit {
    
    /**
     * @param name 目标陪练等级名称
     * @param id 目标陪练等级ID
     * @param level 目标陪练等级
     */
    override fun invoke(name: String, id: String, level: Int) {
        activity.findViewById<TextView>(R.id.tvTargetAccompanyPracticeCurrentLevel).text = name
        // The numeric level goes into infoBaseBeen.segmentCurrentLevel, while the id is stored
        // separately.
        activity.infoBaseBeen.segmentCurrentLevel = level
        activity.segmentPositionTargetId = id
    }
}
