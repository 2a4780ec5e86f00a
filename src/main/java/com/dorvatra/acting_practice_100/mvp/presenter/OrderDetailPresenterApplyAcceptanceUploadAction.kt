/*
 * Adapter that runs the goUpload function supplied at construction each time it is invoked.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

class OrderDetailPresenterApplyAcceptanceUploadAction (private val goUpload:(() -> Unit)) : (() -> Unit) {
    override fun invoke() {
        goUpload.invoke()
    }
}
