/*
 * Click handler whose invoke does nothing with the clicked view.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.view.View

internal object OrderReceiveFragmentMyAccountClickListener : (View)->Unit{
    override fun invoke(it: View) {

    }
}
