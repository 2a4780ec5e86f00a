/*
 * Routes phone-binding actions from BindPhoneView to BindPhoneModel and sends the results back.
 * Replies arrive through an anonymous BindPhoneHandler, which is attached in init and forwards
 * each callback to the view. Because the view is reached with safe calls, a reply is dropped when
 * no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.BindPhoneHandler
import com.dorvatra.acting_practice_100.mvp.model.BindPhoneModel
import com.dorvatra.acting_practice_100.mvp.view.BindPhoneView
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil

@Suppress("UNCHECKED_CAST")
class BindPhonePresenter : BasePresenter<BindPhoneView>() {

    private val bindPhoneModel = createModel(BindPhoneModel())
    private val bindPhoneHandler = object : BindPhoneHandler {
        override fun changePhoneResultH() {
            view?.changePhoneResultV()
        }

        override fun getSmsCodeHandler() {
            view?.getSmsCodeView()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        bindPhoneModel.setModelHandler(bindPhoneHandler)
    }

    //获取短信验证码
    fun getSmsCode(context: Context, phone: String) {
        // The two SMS methods differ only in the fixed code they pass to the model: "6" here and
        // "2" in getSmsCodeBindWx.
        bindPhoneModel.getSmsCode(context, phone, "6")
    }

    //微信获取短信验证码
    fun getSmsCodeBindWx(context: Context, phone: String) {
        bindPhoneModel.getSmsCode(context, phone, "2")
    }

    //修改绑定手机
    fun changePhone(context: Context, bindType: String, phone: String, code: String, phoneToken: String) {
        when {
            // The format is checked only when bindType is "1", so other bind types reach the model
            // with the phone unchecked. A bad number shows a toast and returns early.
            bindType == "1" && ActingPracticeUtil.isMobileExact(phone).not() -> {
                view?.showToast("请输入正确的手机号")
                return
            }
        }

        bindPhoneModel.changePhone(context, bindType, phone, code, phoneToken)
    }

    //绑定手机
    fun bindPhone(context: Context, bindType: String, phone: String, code: String, phoneToken: String) {
        when {
            // This is the same guard as in changePhone, so the model is skipped for a rejected "1"
            // number.
            bindType == "1" && ActingPracticeUtil.isMobileExact(phone).not() -> {
                view?.showToast("请输入正确的手机号")
                return
            }
        }

        bindPhoneModel.bindPhone(context, bindType, phone, code, phoneToken)
    }
}
