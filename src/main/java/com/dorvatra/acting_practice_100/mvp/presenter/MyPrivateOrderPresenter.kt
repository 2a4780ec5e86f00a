/*
 * Binds a presenter type to MyPrivateOrderView and adds nothing beyond what BasePresenter
 * provides.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.view.MyPrivateOrderView

class MyPrivateOrderPresenter : BasePresenter<MyPrivateOrderView>(){
}
