/*
 * Takes the chosen trainers' first name and ids and shows a summary label on
 * ReleaseAccountOrderInfoActivity. It stores the ids as one comma-joined string in thugUserIds.
 * When the activity has an appointed user, that user leads the label and the id list unless they
 * were already chosen.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.view.Gravity
import android.widget.TextView
import com.dorvatra.acting_practice_100.R

class ReleaseAccountOrderInfoActivitySubTrainerChoiceCallback(private val activity: ReleaseAccountOrderInfoActivity): (String,List<String>) -> Unit {
    
    override fun invoke(firstThugsName: String, thugsListIds: List<String>) {
        activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        
        val builder = StringBuilder()
        // With an appointed user, the label and id string depend on whether that user is among the
        // chosen ids.
        if (!activity.appointUserId.isNullOrEmpty()) {
            
            val thugsListIdsDuplicate = thugsListIds.contains(activity.appointUserId)
            
            // If already chosen, the label uses the first chosen name and the id is not added
            // twice. Otherwise the appointed nickname leads the label and the appointed id is put
            // first. In both cases the count shows only thugsListIds.size.
            if (thugsListIdsDuplicate) {
                activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).text = "${firstThugsName}(等${thugsListIds.size}人)"
            }else {
                activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).text = "${activity.appointNickName}(等${thugsListIds.size}人)"
                builder.append(activity.appointUserId)
                builder.append(",")
            }
            
        } else {
            activity.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer).text = "${firstThugsName}(等${thugsListIds.size}人)"
        }
        
        thugsListIds.forEach {
            builder.append(it)
            builder.append(",")
        }
        
        // Drops the trailing comma: appointUserId "9" with ["3","4"] builds "9,3,4," and becomes
        // "9,3,4". Without an appointed user, the list must be non-empty, or the end index is -1.
        activity.thugUserIds = builder.toString().substring(0,builder.toString().length-1)
    }
}
