/*
 * Takes the chosen service area's id and name, stores the id in areaServiceID, and shows the name
 * in tvGameServiceArea.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import androidx.appcompat.widget.AppCompatTextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityRegionalServiceChoiceCallback(private val activity: ReleaseAccountInfoActivity): (Int, String) -> Unit {
    
    override fun invoke(id: Int, serviceName: String) {
        activity.areaServiceID = id
        activity.findViewById<AppCompatTextView>(R.id.tvGameServiceArea).text = serviceName
    }
}
