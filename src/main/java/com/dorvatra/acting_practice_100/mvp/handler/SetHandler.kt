/*
 * Extends BaseHandler with callbacks for SetBeen data and for image upload, head image submit and
 * bindWx results.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.SetBeen

interface SetHandler : BaseHandler {

    fun setSetBeenH(been: SetBeen)

    /**
     * Has an empty default body, so implementers may skip overriding it.
     */
    fun upLoadImgResultH(imgUrl:String,imgKey:String){}

    fun setSubmitHeadImgResultH()

    fun bindWxResultH()
}
