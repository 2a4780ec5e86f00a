/*
 * Lets a user reset a password with a phone number, an SMS code and a new password. Text watchers
 * on the three inputs call butIsEnable, which enables the submit button only when all three are
 * non-empty. The send-code button asks the presenter for an SMS code, and the presenter's
 * getSmsCodeView callback starts a 60-step countdown on that button. Submitting first collects
 * device identifiers through OaidHelper, and only inside its callback sends them with the form
 * values to postForgetPassword; modifyPasswordSuccess then closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ForgetPasswordPresenter
import com.dorvatra.acting_practice_100.mvp.view.ForgetPasswordView
import com.dorvatra.acting_practice_100.util.DeviceIdUtil
import com.dorvatra.acting_practice_100.util.OaidHelper

import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseMvpActivity<ForgetPasswordView, ForgetPasswordPresenter>(), ForgetPasswordView {

    // These identifiers are filled only by the OaidHelper callback, just before submission, and
    // stay empty strings until a submit has run it.
    private var oaid = ""
    private var aaid = ""
    private var vaid = ""

    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.white_ff)
        return R.layout.activity_forget_password
    }

    override fun createPresenter(): ForgetPasswordPresenter = ForgetPasswordPresenter()

    override fun initView() {
        super.initView()
        ivSeePassword.onClick {
            val length = editPassword.text.toString().length
            // Only an exact match with the visible-password type counts as shown; any other input
            // type is treated as hidden and switched to visible.
            if (editPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_no_see_password)
            } else {
                editPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_see_password)
            }
            // Puts the caret back after the last character once the input type has been swapped.
            editPassword.setSelection(length)
        }
        butSendSmsCode.onClick {
            val phone = editPone.text.toString()
            // The phone string goes to the presenter as it is, even when empty, because
            // butIsEnable does not gate this button.
            presenter.getSmsCode(this, phone)
        }
        editPassword.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        editPone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        butSubmitForgetPassword.onClick {
            // Submission waits for the device-id callback, and the form fields are read inside it,
            // so they hold the values at callback time rather than at click time.
            getOaid()
        }
    }

    private fun getOaid() {
        OaidHelper { ids ->
            oaid = ids.oaid
            vaid = ids.vaid
            aaid = ids.aaid
            val phone = editPone.text.toString()
            val smsCode = editSmsCode.text.toString()
            val password = editPassword.text.toString()
            presenter.postForgetPassword(
                this,
                oaid,
                aaid,
                vaid,
                DeviceIdUtil.getImei(this),
                phone,
                smsCode,
                password
            )
        }.getDeviceIds(this)
    }

    // Runs after every edit to any of the three fields. For example, with phone and code filled
    // but the password empty, the button stays disabled with the grey background.
    private fun butIsEnable() {
        val phone = editPone.text.toString()
        val smsCode = editSmsCode.text.toString()
        val password = editPassword.text.toString()
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(password)) {
            butSubmitForgetPassword.isEnabled = true
            butSubmitForgetPassword.isFocusable = true
            butSubmitForgetPassword.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSubmitForgetPassword.isEnabled = false
            butSubmitForgetPassword.isFocusable = false
            butSubmitForgetPassword.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    // Disables the send button for the countdown. Each tick shows 60 minus the tick value, so a
    // tick of 5 shows 55s重发, and the completion callback re-enables the button with its original
    // label and colour.
    override fun getSmsCodeView() {
        butSendSmsCode.isEnabled = false
        RxUtils.countDownTime(60, {
            butSendSmsCode.text = (60 - it).toString() + "s重发"
            butSendSmsCode.setTextColor(Color.parseColor("#dcdcdc"))
        }, {
            butSendSmsCode.isEnabled = true
            butSendSmsCode.text = "发送验证码"
            butSendSmsCode.setTextColor(Color.parseColor("#FB8E00"))
        })
    }

    override fun modifyPasswordSuccess() {
        finish()
    }

}
