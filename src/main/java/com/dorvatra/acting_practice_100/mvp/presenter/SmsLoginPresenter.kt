/*
 * Gathers the login entry points for SMS code, WeChat code and one-tap phone token, and passes
 * each one's arguments unchanged to one SmsLoginModel. Results return to the view through a
 * handler set up in init. Unlike the other presenters here, the model and handler are public
 * properties, so outside code can reach them directly.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.handler.SmsLoginHandler
import com.dorvatra.acting_practice_100.mvp.model.SmsLoginModel
import com.dorvatra.acting_practice_100.mvp.view.SmsLoginView

class SmsLoginPresenter : BasePresenter<SmsLoginView>() {
    /**
     * Public, so a caller may use the model directly. Its results still go to this presenter's
     * view, because init attaches the handler at construction.
     */
    val smsLoginModel: SmsLoginModel = createModel(SmsLoginModel())

    val smsLoginHandler: SmsLoginHandler = object : SmsLoginHandler {
        override fun smsLoginSuccessH() {
            view?.smsLoginSuccessView()
        }

        override fun getSmsCodeHandler() {
            view?.getSmsCodeView()
        }

        override fun bindWxSetPhoneH(code: String) {
            view?.bindWxSetPhoneV(code)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        smsLoginModel.setModelHandler(smsLoginHandler)
    }

    //短信登录
    fun postLogin(
        context: Context,
        oaid: String,
        aaid: String,
        vaid: String,
        phone: String,
        code: String
    ) {
        // The three device identifiers oaid, aaid and vaid go first, in the same order as this
        // method's parameters. The phone number and SMS code follow them.
        smsLoginModel.postLogin(context, oaid, aaid, vaid,phone, code)
    }

    /**
     * 获取验证码
     */
    fun getSmsCode(context: Context, phone: String) {
        smsLoginModel.getSmsCode(context, phone)
    }
    fun postWxLogin(
        context: Context,
        oaid: String,
        aaid: String,
        vaid: String,
        code:String
    ) {
        smsLoginModel.postWxLogin(context, oaid, aaid, vaid,code)
    }
    /**
     * Takes the same three device identifiers as the other logins, plus a token in place of a
     * phone number and code.
     */
    fun postPhoneOneClickLogin(context: Context, oaid: String,
                               aaid: String, vaid: String, token: String) {
        smsLoginModel.postPhoneOneClickLogin(context, oaid,
            aaid, vaid,token)
    }
}
