/*
 * Callback contract through which the attention list view receives its data.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.attention.AttentionDataBeen

/**
 * 我的关注
 */
interface MyAttentionHandler: BaseHandler {

    /**
     * Takes the data as a parameter and returns nothing.
     */
    fun getAttentionDataBeenH(been: AttentionDataBeen)
}
