/*
 * Singleton no-argument action whose invoke body is empty.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterModifyOrderCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
