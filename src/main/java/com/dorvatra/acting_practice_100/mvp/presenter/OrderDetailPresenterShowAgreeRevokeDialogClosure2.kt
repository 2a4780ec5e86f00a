package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowAgreeRevokeDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
