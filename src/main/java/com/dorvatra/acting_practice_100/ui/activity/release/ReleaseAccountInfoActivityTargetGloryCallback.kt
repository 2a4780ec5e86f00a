package com.dorvatra.acting_practice_100.ui.activity.release

import androidx.appcompat.widget.AppCompatTextView
import com.dorvatra.acting_practice_100.R

// 显示当前荣耀加上所选增加值后的目标荣耀
internal class ReleaseAccountInfoActivityTargetGloryCallback(private val activity: ReleaseAccountInfoActivity,private val currentGlory: String) : (Int) -> Unit {
    
    override fun invoke(targetGlory: Int) {
        // currentGlory must parse as an Int; e.g. "120" with an increase of 30 shows "150".
        val getGlory = currentGlory.toInt() + targetGlory
        activity.findViewById<AppCompatTextView>(R.id.editTargetGlory).text = getGlory.toString()
    }
}
