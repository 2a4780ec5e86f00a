/*
 * Declares the callbacks a real-name auth screen implements on top of IBaseView: one signals that
 * a submission finished, the other delivers a RealNameDetailBeen to display.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.RealNameDetailBeen

interface RealNameAuthView : IBaseView {

    /**
     * Takes no argument, so the screen learns only that the call finished and must fetch or keep
     * any details itself.
     */
    fun setRealNameAuthResultV()

    fun setRealNameDetailBeenV(been: RealNameDetailBeen)
}
