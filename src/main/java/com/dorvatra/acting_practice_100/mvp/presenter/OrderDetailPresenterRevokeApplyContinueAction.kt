/*
 * Adapter that forwards each invocation to the onClick function it was built with.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

class OrderDetailPresenterRevokeApplyContinueAction (private val onClick: (() -> Unit)) : (() -> Unit) {
    override fun invoke() {
        onClick.invoke()
    }
}
