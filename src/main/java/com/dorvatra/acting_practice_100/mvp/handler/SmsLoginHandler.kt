/*
 * Declares the callbacks for SMS login: code requested, login succeeded, and the WeChat bind-phone
 * step.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

interface SmsLoginHandler : BaseHandler {
    //获取验证码
    fun getSmsCodeHandler()

    //短信登录成功
    fun smsLoginSuccessH()

    //微信登录 跳转到绑定手机号界面
    fun bindWxSetPhoneH(code: String)
}
