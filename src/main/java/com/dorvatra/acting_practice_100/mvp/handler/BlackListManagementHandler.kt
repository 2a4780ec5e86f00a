package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackBeen

/**
 * 黑名单管理
 */
interface BlackListManagementHandler: BaseHandler {

    // 获取黑名单
    fun setGetBlackBeenH(been: GetBlackBeen)
}
