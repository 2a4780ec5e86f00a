package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowCancelRevokeDialogClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
