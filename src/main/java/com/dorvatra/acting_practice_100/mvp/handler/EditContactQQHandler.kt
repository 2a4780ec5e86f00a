package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 编写QQ
 */
interface EditContactQQHandler: BaseHandler {
    // 设置联系QQ结果
    fun setConcatQQResultH()
}
