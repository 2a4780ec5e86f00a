/*
 * Checks that a pay password and its repeat are complete and match, then passes the password to
 * the model. The model's result and messages reach the view through a handler set up in init, and
 * the `view?` calls drop them when no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.handler.SetPayPasswordHandler
import com.dorvatra.acting_practice_100.mvp.model.SetPayPasswordModel
import com.dorvatra.acting_practice_100.mvp.view.SetPayPasswordView

/**
 * 设置支付密码
 */
class SetPayPasswordPresenter : BasePresenter<SetPayPasswordView>() {
    private val setPayPasswordModel: SetPayPasswordModel =
        createModel(SetPayPasswordModel())

    private val setPayPasswordHandler = object : SetPayPasswordHandler {
        override fun setPayPasswordResultH() {
            view?.setPayPasswordResultView()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        setPayPasswordModel.setModelHandler(setPayPasswordHandler)
    }

    /**
     * 修改支付密码
     */
    fun updatePayPwd(context: Context, payPwd: String, payPwdRe:String) {
        when {
            // Checks run top to bottom and only the first one that fails shows a toast. Only a
            // length under 6 is rejected, so a 7-character password that matches its repeat goes
            // to the model.
            payPwd.length < 6   -> view?.showToast("请输入6位数支付密码")
            payPwdRe.length < 6 -> view?.showToast("请输入6位数支付密码")
            payPwd != payPwdRe -> view?.showToast("两次支付密码不一致")
            else               -> setPayPasswordModel.updatePayPwd(context, payPwd)
        }
    }
}
