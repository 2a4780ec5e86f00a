/*
 * Collects an SMS code and a new password entered twice, then hands them to
 * ModifyLoginPasswordPresenter. The presenter's callbacks drive the rest: getSmsCodeView runs the
 * send-code countdown and setLoginPwdResultView closes the screen. initIntentData must run before
 * initView, because isSetLoginPwd decides the title, whether the phone and SMS-code rows are
 * shown, and whether the typed code is submitted. The three text watchers all call
 * editChangeStatus, which keeps butSure enabled only while every required field holds non-blank
 * text.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ModifyLoginPasswordPresenter
import com.dorvatra.acting_practice_100.mvp.view.ModifyLoginPasswordView

import kotlinx.android.synthetic.main.activity_set_modify_login_password.*

class ModifyLoginPasswordActivity : BaseMvpActivity<ModifyLoginPasswordView, ModifyLoginPasswordPresenter>(), ModifyLoginPasswordView {

    /**
     * 是否是设置登录密码
     */
    private var isSetLoginPwd = false

    /**
     * 绑定的手机号
     */
    private var bindPhone = ""

    override fun initLayoutView(): Int = R.layout.activity_set_modify_login_password

    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("IsSetLoginPwd")) {
            // This runs only when the extra is present, so a missing key keeps the false default,
            // and initView then hides the phone and SMS rows.
            isSetLoginPwd = intent.getBooleanExtra("IsSetLoginPwd", false)
        }
        if (intent.hasExtra("BindPhone")) {
            // A null extra value becomes an empty string, so bindPhone passed to getSmsCode is
            // never null.
            bindPhone = intent.getStringExtra("BindPhone") ?: ""
        }
    }

    override fun createPresenter(): ModifyLoginPasswordPresenter {
        return ModifyLoginPasswordPresenter()
    }

    override fun initView() {
        super.initView()
        // When true, the bound phone and SMS-code rows stay visible; when false they are hidden,
        // leaving only the two password fields.
        if (isSetLoginPwd) {
            nav.modifyTitle("修改登录密码")
            tvModifyLoginPwdTip.text = resources.getString(R.string.为了您的账号安全登录密码)
            tvBindPhone.text = bindPhone
        } else {
            nav.modifyTitle("设置登录密码")
            tvModifyLoginPwdTip.text = resources.getString(R.string.为了您的账号安全新的登录密码)
            tvBindPhoneTitle.visibility = View.GONE
            tvBindPhone.visibility = View.GONE
            tvSmsCodeTitle.visibility = View.GONE
            llEditSmsCode.visibility = View.GONE
            llEditSmsCodeLine.visibility = View.GONE
        }
        onClick(butSendSmsCode) {
            // The button is not disabled on click, only inside getSmsCodeView, so repeated taps
            // before that callback each send a request.
            presenter.getSmsCode(this, bindPhone)
        }
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                editChangeStatus()
            }
        })
        editPwd.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                editChangeStatus()
            }
        })
        editPwdRe.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                editChangeStatus()
            }
        })
        onClick(butSure) {
            val smsCode = editSmsCode.text.toString().trim()
            val password = editPwd.text.toString().trim()
            val passwordRe = editPwdRe.text.toString().trim()
            // All three values are trimmed first. When isSetLoginPwd is false, an empty code is
            // sent instead of the hidden field's text.
            if (isSetLoginPwd) {
                presenter.updatePwd(this, password, passwordRe, smsCode)
            } else {
                presenter.updatePwd(this, password, passwordRe, "")
            }
        }
    }

    /**
     * 编辑框状态变化
     */
    private fun editChangeStatus() {
        val smsCode = editSmsCode.text.toString().trim()
        val password = editPwd.text.toString().trim()
        val passwordRe = editPwdRe.text.toString().trim()
        // Text that is blank after trimming counts as empty, so a password of three spaces keeps
        // the button disabled. The SMS code is required only when its row is shown.
        if (isSetLoginPwd) {
            butIsEnable(!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordRe))
        } else {
            butIsEnable(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordRe))
        }
    }

    /**
     * 确定按钮的可用状态
     */
    private fun butIsEnable(flag: Boolean) {
        // Enabled state, focusability and background change together, so the button's look matches
        // whether a click can reach updatePwd.
        butSure.isEnabled = flag
        butSure.isFocusable = flag
        if (flag) {
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    /**
     * 点击获取验证码成功
     */
    override fun getSmsCodeView() {
        // On every tick the button is relabelled and disabled; for example, a tick value of 1
        // shows "59s重发". The completion callback restores the label, background and clickability,
        // so a new code can be requested only after the countdown finishes.
        RxUtils.countDownTime(60, {
            butSendSmsCode.text = "${60 - it}s重发"
            butSendSmsCode.setBackgroundResource(R.drawable.shape_bg_dc_25)
            butSendSmsCode.isFocusable = false
            butSendSmsCode.isEnabled = false
        }, {
            butSendSmsCode.text = "发送验证码"
            butSendSmsCode.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            butSendSmsCode.isFocusable = true
            butSendSmsCode.isEnabled = true
        })
    }

    /**
     * 设置成功
     */
    override fun setLoginPwdResultView() {
        // Closing is the only reaction to success; no message is shown here.
        finish()
    }

}
