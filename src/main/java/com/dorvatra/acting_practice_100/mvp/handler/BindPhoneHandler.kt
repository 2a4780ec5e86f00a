package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 绑定手机
 */
interface BindPhoneHandler: BaseHandler {

    // 获取短信验证码
    fun getSmsCodeHandler()

    // 修改电话号码结果
    fun changePhoneResultH()
}
