/*
 * Stateless singleton callback whose invoke does nothing, changing no state.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

internal object SetActivityUnbindWxCancelAction : () -> Unit {
    override fun invoke() {

    }
}
