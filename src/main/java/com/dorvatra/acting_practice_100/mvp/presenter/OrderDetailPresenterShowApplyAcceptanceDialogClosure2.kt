package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowApplyAcceptanceDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
