package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 修改支付密码
 */
interface ModifyPayPasswordHandler: BaseHandler {

    // 获取短信验证码
    fun getSmsCodeHandler()

    // 设置支付密码结果
    fun setPayPasswordResultH()
}
