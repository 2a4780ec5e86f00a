/*
 * Drives the forgotten-password screen. The view calls postForgetPassword or getSmsCode, and the
 * presenter passes each call unchanged to its model. The model reports back through
 * forgetPasswordHandler, whose callbacks forward to the view. Property initializers and init
 * blocks run in source order, so the model is created first, the handler is built next, and only
 * then is the handler registered with the model.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.ForgetPasswordHandler
import com.dorvatra.acting_practice_100.mvp.model.ForgetPasswordModel
import com.dorvatra.acting_practice_100.mvp.view.ForgetPasswordView

class ForgetPasswordPresenter : BasePresenter<ForgetPasswordView>() {
    val forgetPasswordModel: ForgetPasswordModel = createModel(ForgetPasswordModel())

    /**
     *
     * 忘记密码
     *
     */
    fun postForgetPassword(
        context: Context, oaid: String, aaid: String, vaid: String,
        deviceId: String, phone: String, code: String, pwd: String
    ) {
        // All eight values are forwarded in the same order, and nothing is validated here, so any
        // checks on phone, code or pwd must happen elsewhere.
        forgetPasswordModel.postForgetPassword(
            context,
            oaid, aaid, vaid, deviceId, phone, code, pwd
        )
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCode(context: Context, phone: String) {
        forgetPasswordModel.getSmsCode(context, phone)
    }


    /*************************************************************************************************************************************************/
    /*************************************************************************************************************************************************/
    /************************************************************Handler******************************************************************************/
    /*************************************************************************************************************************************************/
    val forgetPasswordHandler: ForgetPasswordHandler

    init {
        // Each callback reaches the view through a safe call, so a result that arrives while no
        // view is attached is dropped.
        forgetPasswordHandler = object : ForgetPasswordHandler {
            override fun singleHandler(state: String?, data: Boolean) {
                super.singleHandler(state, data)
            }

            override fun getSmsCodeHandler() {
                view?.getSmsCodeView()
            }

            override fun modifyPasswordSuccessHandler() {
                view?.modifyPasswordSuccess()
            }

            override fun showToast(msg: String) {
                view?.showToast(msg)
            }

        }
    }

    /**
     * This block must stay after the init block above, because registering earlier would pass the
     * model a handler that has not been assigned yet.
     */
    init {
        forgetPasswordModel.setModelHandler(forgetPasswordHandler)
    }
}
