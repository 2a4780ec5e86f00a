/*
 * Changes the payment password. It requests an SMS code for a phone, then submits a new payment
 * password with that code after local checks. Results from the model come back through the handler
 * as SMS sent, password set or a toast message.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.ModifyPayPasswordHandler
import com.dorvatra.acting_practice_100.mvp.model.ModifyPayPasswordModel
import com.dorvatra.acting_practice_100.mvp.view.ModifyPayPasswordView

class ModifyPayPasswordPresenter: BasePresenter<ModifyPayPasswordView>() {

    private val modifyPayPasswordModel = createModel(ModifyPayPasswordModel())

    private val modifyPayPasswordHandler = object : ModifyPayPasswordHandler {
        override fun getSmsCodeHandler() {
            view?.getSmsCodeView()
        }

        override fun setPayPasswordResultH() {
            view?.setPayPasswordResultView()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        modifyPayPasswordModel.setModelHandler(modifyPayPasswordHandler)
    }

    fun getSmsCode(context: Context, phone: String) {
        // An empty phone returns silently, with no request and no message.
        if (TextUtils.isEmpty(phone)) {
            return
        }
        modifyPayPasswordModel.getSmsCode(context, phone)
    }

    fun updatePayPwd(context: Context, payPwd: String, payPwdRe: String, code: String) {
        // Only the length is checked here: "12345" is rejected, while "123456" or "1234567" goes
        // on to the match check.
        if (payPwd.length < 6) {
            view?.showToast("请输入6位数支付密码")
            return
        }
        if (payPwd != payPwdRe) {
            view?.showToast("两次支付密码不一致，请重新输入")
            return
        }
        modifyPayPasswordModel.updatePayPwd(context, payPwd, code)
    }
}
