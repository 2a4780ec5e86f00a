package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 编写联系电话
 */
interface EditContactPhoneHandler: BaseHandler {
    // 设置联系电话结果
    fun setConcatPhoneResultH()
}
