/*
 * Click handler that opens RegisterActivity through ActivityUtils; the clicked view is not used.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.view.View

import com.blankj.utilcode.util.ActivityUtils

internal object SmsLoginActivityRegisterClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(
            RegisterActivity::class.java
        )
    }
}
