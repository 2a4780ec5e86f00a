package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowAcceptanceOrderDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
