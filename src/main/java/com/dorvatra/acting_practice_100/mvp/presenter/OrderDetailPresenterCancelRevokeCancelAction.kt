/*
 * Singleton function object taking nothing; its invoke body is empty.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterCancelRevokeCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
