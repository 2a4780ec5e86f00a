/*
 * Singleton no-argument action that does nothing when invoked.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterRevokeApplyCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
