/*
 * Stateless singleton callback; invoking it does nothing at all.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

internal object SetActivityLogoutCancelAction : () -> Unit {
    override fun invoke() {

    }

}
