package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 忘记密码
 */
interface ForgetPasswordHandler: BaseHandler {

    // 获取验证码
    fun getSmsCodeHandler()

    // 修改密码成功
    fun modifyPasswordSuccessHandler()
}
