/*
 * No-argument singleton action whose invocation does nothing at all.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterDeleteOrderCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
