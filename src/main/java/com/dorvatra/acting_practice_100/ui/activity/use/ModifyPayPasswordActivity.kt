/*
 * Lets the user reset the payment password for a bound phone number. The phone comes from the
 * "BindPhone" intent extra and is both shown on screen and sent to the presenter when an SMS code
 * is requested. Three text watchers keep the confirm button enabled only while the SMS code, the
 * password and its repeat are all non-empty after trimming. The presenter answers through
 * getSmsCodeView, which starts a 60-step resend countdown, and setPayPasswordResultView, which
 * closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ModifyPayPasswordPresenter
import com.dorvatra.acting_practice_100.mvp.view.ModifyPayPasswordView

import kotlinx.android.synthetic.main.activity_modify_pay_password.*

class ModifyPayPasswordActivity : BaseMvpActivity<ModifyPayPasswordView, ModifyPayPasswordPresenter>(), ModifyPayPasswordView {

    // Stays empty when the extra is absent or null; that empty value is then displayed and sent
    // with the SMS request.
    private var bindPhone: String = ""

    override fun initIntentData(intent: Intent) {

        if(intent.hasExtra("BindPhone")){
            // getStringExtra can still return null when the key exists, so the elvis operator
            // keeps the field non-null.
            bindPhone = intent.getStringExtra("BindPhone")?:""
        }
    }

    override fun createPresenter(): ModifyPayPasswordPresenter = ModifyPayPasswordPresenter()


    override fun initView() {
        super.initView()

        tvBindPhone.text = bindPhone


        // Each of the three watchers reads all three fields, not just its own, so the button
        // reflects the current state of the whole form. For example, code "1234", password "abc"
        // and repeat "  " trims the repeat to empty, so the button is disabled.
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)

                val smsCode = editSmsCode.text.toString().trim()
                val payPassword = editPayPassword.text.toString().trim()
                val payPasswordRe = editPayPasswordRe.text.toString().trim()

                butChangeEnableStatus(!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(payPassword) && !TextUtils.isEmpty(payPasswordRe))
            }
        })

        editPayPassword.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)

                val smsCode = editSmsCode.text.toString().trim()
                val payPassword = editPayPassword.text.toString().trim()
                val payPasswordRe = editPayPasswordRe.text.toString().trim()

                butChangeEnableStatus(!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(payPassword) && !TextUtils.isEmpty(payPasswordRe))
            }
        })






        editPayPasswordRe.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)

                val smsCode = editSmsCode.text.toString().trim()
                val payPassword = editPayPassword.text.toString().trim()
                val payPasswordRe = editPayPasswordRe.text.toString().trim()

                butChangeEnableStatus(!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(payPassword) && !TextUtils.isEmpty(payPasswordRe))
            }
        })

        butSendSmsCode.onClick {
            // bindPhone must already be filled by initIntentData, or an empty number is sent.
            presenter.getSmsCode(this,bindPhone)
        }


        butSure.onClick {
            // The same trimmed values the watchers checked are sent, so spaces typed around a
            // password are dropped before submission.
            val smsCode = editSmsCode.text.toString().trim()
            val payPassword = editPayPassword.text.toString().trim()
            val payPasswordRe = editPayPasswordRe.text.toString().trim()


            presenter.updatePayPwd(this,payPassword.toString(),payPasswordRe.toString(),smsCode)

        }
    }


    /**
     * 改变按钮的状态
     */
    private fun butChangeEnableStatus(flag: Boolean) {
        // Focus and enabled state always change together, and the background swaps to match, so
        // the button never looks active while disabled.
        butSure.isFocusable = flag
        butSure.isEnabled = flag
        if(flag){
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        }else{
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    override fun getSmsCodeView() {
        // Each tick disables the send button and shows 60 minus the tick value. For example, a
        // tick value of 5 shows "55s重发". doFinally re-enables the button and restores its label
        // once the countdown ends.
        RxUtils.countDownTime(
            60,
            doOnNext = {
                butSendSmsCode.text = (60 - it).toString() + "s重发"
                butSendSmsCode.setBackgroundResource(R.drawable.shape_bg_dc_25)
                butSendSmsCode.isFocusable = false
                butSendSmsCode.isEnabled = false
            },
            doFinally = {
                butSendSmsCode.text = "发送验证码"
                butSendSmsCode.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
                butSendSmsCode.isFocusable = true
                butSendSmsCode.isEnabled = true
            })
    }

    override fun setPayPasswordResultView() {
        // A successful update closes the screen with no further feedback from this class.
        finish()
    }

    override fun initLayoutView(): Int = R.layout.activity_modify_pay_password
}
