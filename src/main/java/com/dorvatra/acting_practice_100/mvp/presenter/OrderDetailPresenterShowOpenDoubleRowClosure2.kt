package com.dorvatra.acting_practice_100.mvp.presenter

object OrderDetailPresenterShowOpenDoubleRowClosure2 : (() -> Unit) {
    override fun invoke() {

    }
}
