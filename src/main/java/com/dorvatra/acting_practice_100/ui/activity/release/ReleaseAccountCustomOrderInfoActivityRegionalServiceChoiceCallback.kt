/*
 * Takes the chosen service area's id and name, stores the id in areaServiceID on the activity, and
 * shows the name in tvCustomOrderInfoGameServiceArea.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.widget.TextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountCustomOrderInfoActivityRegionalServiceChoiceCallback(private val activity: ReleaseAccountCustomOrderInfoActivity): (Int, String) -> Unit {
    
    override fun invoke(id: Int, serviceName: String) {
        activity.areaServiceID = id
        activity.findViewById<TextView>(R.id.tvCustomOrderInfoGameServiceArea).text = serviceName
    }
}
