package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowCancelAcceptanceDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
