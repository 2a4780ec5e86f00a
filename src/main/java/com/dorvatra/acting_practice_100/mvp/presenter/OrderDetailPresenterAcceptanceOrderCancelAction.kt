/*
 * Singleton no-argument action; invoking it does nothing and returns Unit.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterAcceptanceOrderCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
