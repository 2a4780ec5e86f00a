/*
 * Declares the settings screen's callbacks on top of IBaseView: settings data, an image-upload
 * result, head-image submission and WeChat binding.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.SetBeen

interface SetView: IBaseView {

    fun setSetBeenV(been: SetBeen)

    /**
     * Has a default empty body, so implementations may skip overriding it and the upload result is
     * then ignored.
     */
    fun upLoadImgResultV(imgUrl: String, imgKey: String) {}

    fun setSubmitHeadImgResultV()

    fun bindWxResultV()
}
