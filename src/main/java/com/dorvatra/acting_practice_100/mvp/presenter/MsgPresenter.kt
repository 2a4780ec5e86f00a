/*
 * Presenter for the message view; it adds nothing to BasePresenter.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.view.MsgView

class MsgPresenter: BasePresenter<MsgView>() {
}
