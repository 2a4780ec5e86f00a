/*
 * Extends BaseHandler with callbacks for real-name detail data and a no-argument authentication
 * result.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.RealNameDetailBeen

interface RealNameAuthHandler:BaseHandler {

    fun setRealNameDetailBeenH(been:RealNameDetailBeen)

    fun setRealNameAuthResultH()
}
