package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 修改昵称
 */
interface ModifyNickNameHandler: BaseHandler {
    // 修改昵称结果
    fun setNickNameResultHandler()
}
