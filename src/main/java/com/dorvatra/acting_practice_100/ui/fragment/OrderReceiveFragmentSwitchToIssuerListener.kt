/*
 * Click handler that posts two events on the default EventBus in order: an issuer-fragment switch,
 * then a tab change carrying "2".
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.view.View

import com.dorvatra.acting_practice_100.been.bus.IssuerFragmentSwitchBus
import com.dorvatra.acting_practice_100.been.bus.RoleSwitchTabChangeBus

import org.greenrobot.eventbus.EventBus

internal object OrderReceiveFragmentSwitchToIssuerListener: (View)->Unit{
    override fun invoke(it: View) {
        EventBus.getDefault().post(IssuerFragmentSwitchBus())
        EventBus.getDefault().post(RoleSwitchTabChangeBus("2"))
    }
}
