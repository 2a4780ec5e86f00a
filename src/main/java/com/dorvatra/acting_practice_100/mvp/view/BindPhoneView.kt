/*
 * Callbacks a presenter uses to tell the view that an SMS code was requested and that a phone
 * change finished.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

interface BindPhoneView : IBaseView {
    /**
     *  获取短信验证码
     */
    fun getSmsCodeView()

    /**
     * 更换手机
     */
    fun changePhoneResultV()

}
