/*
 * Updates the contact QQ number in the same way as the phone flow. UtilTools.regexQQNumber gates
 * the input, and a passing value goes to EditContactQQModel. The model's result and messages come
 * back through the handler set in init.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.util.UtilTools

import com.dorvatra.acting_practice_100.mvp.handler.EditContactQQHandler
import com.dorvatra.acting_practice_100.mvp.model.EditContactQQModel
import com.dorvatra.acting_practice_100.mvp.view.EditContactQQView

@Suppress("UNCHECKED_CAST")
class EditContactQQPresenter : BasePresenter<EditContactQQView>() {

    private val editContactQQModel = createModel(EditContactQQModel())
    private val editContactQQHandler = object : EditContactQQHandler {
        override fun setConcatQQResultH() {
            view?.setConcatQQResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        editContactQQModel.setModelHandler(editContactQQHandler)
    }

    fun setConcatQQ(context: Context, qq: String) {
        // A failed check shows a toast and returns before reaching the model, so no request is
        // made for a rejected value.
        if (!UtilTools.regexQQNumber(qq)) {
            view?.showToast("请输入正确的QQ号")
            return
        }
        editContactQQModel.setConcatQQ(context, qq)
    }
}
