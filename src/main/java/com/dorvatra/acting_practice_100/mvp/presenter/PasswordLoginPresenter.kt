/*
 * Presenter for phone-and-password login. It forwards the credentials to the model and passes the
 * success event and messages back to the view through the handler registered in init.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.PasswordLoginHandler
import com.dorvatra.acting_practice_100.mvp.model.PasswordLoginModel
import com.dorvatra.acting_practice_100.mvp.view.PasswordLoginView

class PasswordLoginPresenter : BasePresenter<PasswordLoginView>() {
    /**
     * Unlike the other presenters, the model and handler are public, so other code can call the
     * model directly.
     */
    val passwordLoginModel = createModel(PasswordLoginModel())
    val passwordLoginHandler: PasswordLoginHandler = object : PasswordLoginHandler {
        override fun passwordLoginSuccessH() {
            view?.passwordLoginSuccessView()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        passwordLoginModel.setModelHandler(passwordLoginHandler)
    }

    //登录
    fun postLogin(context: Context, oaid: String, aaid: String, vaid: String, phone: String, pwd: String) {
        // Three identifier strings are forwarded ahead of the phone number and password, in this
        // order.
        passwordLoginModel.postLogin(context, oaid, aaid, vaid, phone, pwd)
    }
}
