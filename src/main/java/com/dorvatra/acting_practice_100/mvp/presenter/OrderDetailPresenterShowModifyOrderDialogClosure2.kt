package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowModifyOrderDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
