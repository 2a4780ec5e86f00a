/*
 * Callback contract that the home page view implements, extending BaseHandler.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.HomePageDisplayBeen

/**
 * 首页
 */
interface HomePageDisplayHandler: BaseHandler {

    /**
     * Receives the home page display configuration.
     */
    fun setHomePageDisplayConfigH(config: HomePageDisplayBeen)
}
