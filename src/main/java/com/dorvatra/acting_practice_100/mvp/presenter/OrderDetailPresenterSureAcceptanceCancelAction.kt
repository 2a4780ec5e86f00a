/*
 * No-argument singleton action with an empty body; invoking it returns Unit.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterSureAcceptanceCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
