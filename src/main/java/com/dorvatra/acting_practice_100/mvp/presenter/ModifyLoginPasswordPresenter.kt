/*
 * Changes the login password. It requests an SMS code for a phone, then submits a new password
 * with that code after checking the two entries. The model reports a sent SMS, the password result
 * or an error message back through the handler to the view.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.ModifyLoginPasswordHandler
import com.dorvatra.acting_practice_100.mvp.model.ModifyLoginPasswordModel
import com.dorvatra.acting_practice_100.mvp.view.ModifyLoginPasswordView

class ModifyLoginPasswordPresenter: BasePresenter<ModifyLoginPasswordView>() {

    private val modifyLoginPasswordModel = createModel(ModifyLoginPasswordModel())

    private val modifyLoginPasswordHandler = object : ModifyLoginPasswordHandler {
        override fun setLoginPwdResultHandler() {
            view?.setLoginPwdResultView()
        }

        override fun getSmsCodeHandler() {
            view?.getSmsCodeView()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        modifyLoginPasswordModel.setModelHandler(modifyLoginPasswordHandler)
    }

    fun getSmsCode(context: Context, phone: String) {
        modifyLoginPasswordModel.getSmsCode(context, phone)
    }

    fun updatePwd(context: Context, pwd: String, pwdRe: String, code: String) {
        // An empty confirmation stops here with no message. An empty first entry with a non-empty
        // confirmation fails the match check below instead.
        if (TextUtils.isEmpty(pwdRe)) {
            return
        }
        if (pwd != pwdRe) {
            view?.showToast("两次密码不一致，请重新输入")
            return
        }
        modifyLoginPasswordModel.updatePwd(context, pwd, code)
    }
}
