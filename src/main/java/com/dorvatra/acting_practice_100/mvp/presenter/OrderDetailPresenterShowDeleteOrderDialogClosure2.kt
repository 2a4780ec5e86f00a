package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowDeleteOrderDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
