/*
 * Empty no-argument singleton action; invoking it changes no state.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterCancelInterventionCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
