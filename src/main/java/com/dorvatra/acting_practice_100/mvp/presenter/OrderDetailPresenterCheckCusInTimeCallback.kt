/*
 * Singleton (Boolean) -> Unit callback that ignores the Boolean it receives.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterCheckCusInTimeCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {

    }
}
