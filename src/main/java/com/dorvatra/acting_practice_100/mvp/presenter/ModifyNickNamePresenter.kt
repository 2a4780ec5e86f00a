/*
 * Lets the view change the nickname. setNickName passes straight to ModifyNickNameModel, and the
 * handler relays success or a toast message to the view if one is attached. No input is checked
 * here, so an empty name reaches the model.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.ModifyNickNameHandler
import com.dorvatra.acting_practice_100.mvp.view.ModifyNickNameView

class ModifyNickNamePresenter: BasePresenter<ModifyNickNameView>() {

    private val modifyNickNameModel = createModel(ModifyNickNameModel())

    private val modifyNickNameHandler = object : ModifyNickNameHandler {
        override fun setNickNameResultHandler() {
            view?.setNickNameResultView()//通知view设置成功
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        modifyNickNameModel.setModelHandler(modifyNickNameHandler)
    }

    fun setNickName(context: Context, nickName: String) {
        modifyNickNameModel.setNickName(context, nickName)
    }
}
