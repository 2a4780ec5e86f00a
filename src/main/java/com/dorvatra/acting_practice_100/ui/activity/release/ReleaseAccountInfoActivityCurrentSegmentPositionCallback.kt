/*
 * Applies a chosen current segment score: shows the name and saves the id in
 * segmentPositionCurrentId, so whichever current-value callback ran last decides that field; level
 * is ignored.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import androidx.appcompat.widget.AppCompatTextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityCurrentSegmentPositionCallback(private val activity: ReleaseAccountInfoActivity): (String, String, Int) -> Unit {
    
    /**
     * @param name 段位分数名称
     * @param id 段位分数ID
     * @param level 段位分数
     */
    override fun invoke(name: String, id: String, level: Int) {
        activity.findViewById<AppCompatTextView>(R.id.tvSegmentPositionCurrent).text = name
        activity.segmentPositionCurrentId = id
    }
}
