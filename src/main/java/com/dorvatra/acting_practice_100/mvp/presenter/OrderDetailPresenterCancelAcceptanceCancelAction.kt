/*
 * Singleton no-argument action that performs no work when called.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterCancelAcceptanceCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
