/*
 * Tells the view that an SMS code was sent and the password changed.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

interface ForgetPasswordView : IBaseView {
    /**
     * 发送短信验证码
     */
    fun getSmsCodeView()

    fun modifyPasswordSuccess()
}
