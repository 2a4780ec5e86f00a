package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowSureAcceptanceDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
