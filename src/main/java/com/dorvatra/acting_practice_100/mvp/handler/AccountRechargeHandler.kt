package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 账户充值
 */
interface AccountRechargeHandler: BaseHandler {

}
