/*
 * Stateless singleton no-argument action whose body is empty, so calling it has no effect.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterAgreeRevokeCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
