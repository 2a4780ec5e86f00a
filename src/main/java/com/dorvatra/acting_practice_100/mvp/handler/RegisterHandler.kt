/*
 * Extends BaseHandler with no-argument callbacks for an SMS code result and for registration
 * success.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

interface RegisterHandler: BaseHandler {

    fun getSmsCodeHandler()

    fun registerSuccessHandler()
}
