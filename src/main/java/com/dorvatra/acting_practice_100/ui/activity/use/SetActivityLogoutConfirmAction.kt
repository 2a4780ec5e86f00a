/*
 * When invoked, calls logout on the held SetActivity's presenter, passing that activity.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

internal class SetActivityLogoutConfirmAction(private val activity: SetActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.logout(activity)
    }

}
