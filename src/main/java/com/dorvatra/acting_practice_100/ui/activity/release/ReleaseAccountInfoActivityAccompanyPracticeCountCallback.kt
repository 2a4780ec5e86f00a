/*
 * Takes a chosen match count, shows it with the 场 suffix (5 becomes "5场"), and stores it as
 * accompanyPracticeCount on the activity.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.widget.TextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountInfoActivityAccompanyPracticeCountCallback(private val activity: ReleaseAccountInfoActivity): (Int) -> Unit {
    
    override fun invoke(count: Int) {
        activity.findViewById<TextView>(R.id.tvAccompanyPracticeCount).text = "${count}场"
        activity.accompanyPracticeCount = count
    }
}
