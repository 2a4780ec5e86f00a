package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 修改登录密码
 */
interface ModifyLoginPasswordHandler: BaseHandler {

    // 获取短信验证码
    fun getSmsCodeHandler()

    // 设置登录密码结果
    fun setLoginPwdResultHandler()
}
