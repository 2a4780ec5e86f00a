/*
 * Takes the first chosen trainer's name and all chosen ids, shows "name(等N人)", and stores the ids
 * on the activity as one comma-joined string.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.view.Gravity
import android.widget.TextView
import com.dorvatra.acting_practice_100.R

internal class ReleaseAccountCustomOrderInfoActivitySubTrainerChoiceCallback(private val activity: ReleaseAccountCustomOrderInfoActivity): (String,List<String>) -> Unit {
    
    override fun invoke(firstThugsName: String,thugsListIds: List<String>) {
        activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).text = "${firstThugsName}(等${thugsListIds.size}人)"
        activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        val builder = StringBuilder()
        thugsListIds.forEach {
            builder.append(it)
            builder.append(",")
        }
        
        // Drops the trailing comma: ["a","b"] builds "a,b," and becomes "a,b"; the list must hold
        // at least one id, or the end index is -1.
        activity.thugUserIds = builder.toString().substring(0,builder.toString().length-1)
    }
}
