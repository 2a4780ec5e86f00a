/*
 * No-argument singleton action; calling it has no effect.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterOpenDoubleRowCancelAction : (() -> Unit) {
    override fun invoke() {

    }
}
