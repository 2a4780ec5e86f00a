/*
 * Updates the contact phone number. setConcatPhone checks the format with
 * ActingPracticeUtil.isMobileExact and asks EditContactPhoneModel to save the number only if it
 * passes. The model's success or message comes back through the handler registered in init and is
 * forwarded to the view.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.EditContactPhoneHandler
import com.dorvatra.acting_practice_100.mvp.model.EditContactPhoneModel
import com.dorvatra.acting_practice_100.mvp.view.EditContactPhoneView
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil

@Suppress("UNCHECKED_CAST")
class EditContactPhonePresenter : BasePresenter<EditContactPhoneView>() {

    private val editContactPhoneModel = createModel(EditContactPhoneModel())
    private val editContactPhoneHandler = object : EditContactPhoneHandler {
        override fun setConcatPhoneResultH() {
            view?.setConcatPhoneResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        editContactPhoneModel.setModelHandler(editContactPhoneHandler)
    }

    fun setConcatPhone(context: Context, phone: String) {
        // An invalid number ends here with a toast, so the model is not called for it.
        if (!ActingPracticeUtil.isMobileExact(phone)) {
            view?.showToast("请输入正确的手机号")
            return
        }
        editContactPhoneModel.setConcatPhone(context, phone)
    }
}
