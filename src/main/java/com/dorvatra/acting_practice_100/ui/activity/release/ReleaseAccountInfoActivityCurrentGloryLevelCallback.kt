/*
 * Applies a chosen current glory level by showing its name and storing its id in
 * segmentPositionCurrentId, the same field the current segment and level callbacks write; level is
 * unused.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.widget.TextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityCurrentGloryLevelCallback(private val activity: ReleaseAccountInfoActivity): (String, String, Int) -> Unit {
    
    /**
     * @param name 荣耀等级
     * @param id 荣耀等级ID
     * @param level 荣耀等级
     */
    override fun invoke(name: String, id: String, level: Int) {
        activity.findViewById<TextView>(R.id.tvGloryCurrentLevel).text = name
        activity.segmentPositionCurrentId = id
    }
}
