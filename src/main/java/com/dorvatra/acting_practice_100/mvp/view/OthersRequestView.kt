/*
 * Screen callbacks for requests from others: the loaded request data, then the result of agreeing
 * to or refusing one.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen

interface OthersRequestView : IBaseView {

    fun setRequestDoublePlaysDataBeenView(been: RequestDoublePlaysDataBeen)

    fun agreeRefuseApplyResultV()
}
