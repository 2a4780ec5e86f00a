/*
 * Updates the show-account button on each countdown tick with the time remaining, and keeps it
 * grey and non-interactive until the finish callback restores it.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.graphics.Color
import androidx.appcompat.widget.AppCompatButton
import com.dorvatra.acting_practice_100.R

internal class OrderDetailActivityHideAccountCountdownTick(
    private val activity: OrderDetailActivity,
) : (Long) -> Unit {
    // Shows the seconds left of the 60-second window and keeps the button disabled meanwhile
    override fun invoke(tick: Long) {
        // The shown count is 60 minus the tick value, so a tick of 15 gives text starting "45s". A
        // tick above 60 would show a negative number.
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber)
                .text = (60 - tick).toString() + "s后隐藏账号密码"
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber)
                .setTextColor(Color.parseColor("#989898"))
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber).isEnabled = false
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber).isFocusable = false
    }
}
