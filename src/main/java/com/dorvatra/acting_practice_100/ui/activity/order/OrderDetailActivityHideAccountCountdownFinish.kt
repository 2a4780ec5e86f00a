/*
 * Puts the account section back in its hidden state: it clears the activity's isShowAccountNumber
 * flag and hides the game account info.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.graphics.Color
import androidx.appcompat.widget.AppCompatButton
import com.dorvatra.acting_practice_100.R

internal class OrderDetailActivityHideAccountCountdownFinish(
    private val activity: OrderDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.isShowAccountNumber = false
        activity.gameAccountInfoVisibility(false)
        // The button is looked up by id for each write. Its prompt text, orange colour, enabled
        // state and focusability are restored so it can be tapped again.
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber).text = "点击显示账号密码"
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber)
                .setTextColor(Color.parseColor("#FB8E00"))
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber).isEnabled = true
        activity.findViewById<AppCompatButton>(R.id.tvShowAccountNumber).isFocusable = true
    }
}
