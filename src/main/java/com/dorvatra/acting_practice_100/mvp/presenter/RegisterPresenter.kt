/*
 * Sends SMS-code and registration requests to RegisterModel. The model's callbacks (toast, SMS
 * code, registration success) go to the attached view, or are dropped when no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.handler.RegisterHandler
import com.dorvatra.acting_practice_100.mvp.model.RegisterModel
import com.dorvatra.acting_practice_100.mvp.view.RegisterView

class RegisterPresenter : BasePresenter<RegisterView>() {
    /**
     * Initializers and init blocks run in textual order, so init must stay below both properties
     * for the model and handler to exist when it links them.
     */
    val registerModel: RegisterModel = createModel(RegisterModel())
    val registerHandler: RegisterHandler = object : RegisterHandler {
        override fun showToast(msg: String) {
            if (view != null) {
                view!!.showToast(msg)
            }
        }

        override fun getSmsCodeHandler() {
            if (view != null) {
                view!!.getSmsCode()
            }
        }

        override fun registerSuccessHandler() {
            if (view != null) {
                view!!.registerSuccessView()
            }
        }
    }

    /**
     * No validation happens here. Phone, code and password go to the model as given, along with
     * the three ad IDs and deviceId.
     */
    fun postRegister(
        context: Context,
        oaid: String,
        aaid: String,
        vaid: String,
        deviceId: String,
        phone: String,
        code: String,
        pwd: String
    ) {
        registerModel.postRegister(
            context,
            oaid,
            aaid,
            vaid,
            deviceId,
            phone,
            code,
            pwd
        )
    }

    fun getSmsCode(context: Context, phone: String) {
        registerModel.getSmsCode(context, phone)
    }

    init {
        registerModel.setModelHandler(registerHandler)
    }
}
