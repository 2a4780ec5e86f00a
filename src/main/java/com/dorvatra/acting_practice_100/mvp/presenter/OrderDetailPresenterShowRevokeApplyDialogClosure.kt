package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowRevokeApplyDialogClosure : (() -> Unit) {
    override fun invoke() {

    }
}
