package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowCancelInterventionDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
