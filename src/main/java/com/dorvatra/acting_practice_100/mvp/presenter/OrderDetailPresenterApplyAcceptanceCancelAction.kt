/*
 * No-argument function object with an empty body; each call simply returns Unit.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterApplyAcceptanceCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
