/*
 * Sends an SMS code to a typed phone number, then submits the number and code. A non-empty WeChat
 * code from the intent selects binding during WeChat login, and this takes priority over
 * bindPhone; otherwise the number is changed, with the bind title shown when both extras are
 * empty. Text watchers keep the confirm button enabled only while both fields hold text. The
 * presenter reports a sent code through getSmsCodeView, which starts the resend countdown, and a
 * successful submit ends in changePhoneResultV closing the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.BindPhonePresenter
import com.dorvatra.acting_practice_100.mvp.view.BindPhoneView

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_bind_phone.*

/**
 * 绑定/更换登录手机号
 * 从设置页进入：更换手机号（"BindPhone" 为当前绑定的手机号）
 * 微信登录需绑定手机号时进入：绑定手机号并登录（"WxCode" 为微信授权 code）
 */
class BindPhoneActivity : BaseMvpActivity<BindPhoneView, BindPhonePresenter>(), BindPhoneView {

    // Subscription of the running resend countdown, kept so a new countdown or onDestroy can
    // dispose of it.
    private var rxCom: Disposable? = null

    /**
     * 当前绑定的手机号
     */
    private var bindPhone = ""

    /**
     * 微信授权 code，不为空时是微信登录绑定手机号
     */
    private var wxCode = ""

    override fun initLayoutView(): Int = R.layout.activity_bind_phone

    override fun initIntentData(intent: Intent) {
        // The hasExtra checks and the ?: fallback keep both fields as empty strings when an extra
        // is absent or null, which the emptiness tests in initView and in the click handlers rely
        // on.
        if (intent.hasExtra("BindPhone")) {
            bindPhone = intent.getStringExtra("BindPhone") ?: ""
        }
        if (intent.hasExtra("WxCode")) {
            wxCode = intent.getStringExtra("WxCode") ?: ""
        }
    }

    override fun createPresenter(): BindPhonePresenter = BindPhonePresenter()

    override fun initView() {
        super.initView()
        if (!TextUtils.isEmpty(wxCode)) {
            nav.modifyTitle("绑定手机号")
            tvBindPhoneTip.text = "微信登录需要绑定手机号"
            tvCurrentPhone.visibility = View.GONE
        } else if (!TextUtils.isEmpty(bindPhone)) {
            nav.modifyTitle("更换手机号")
            tvCurrentPhone.text = "当前绑定手机号：$bindPhone"
        } else {
            nav.modifyTitle("绑定手机号")
            tvCurrentPhone.visibility = View.GONE
        }

        butSendSmsCode.onClick {
            // The trimmed number goes to the presenter as typed, even when empty; editChangeStatus
            // does not gate this button.
            val phone = editPhone.text.toString().trim()
            if (!TextUtils.isEmpty(wxCode)) {
                presenter.getSmsCodeBindWx(this, phone)
            } else {
                presenter.getSmsCode(this, phone)
            }
        }
        editPhone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                editChangeStatus()
            }
        })
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                editChangeStatus()
            }
        })
        butSure.onClick {
            val phone = editPhone.text.toString().trim()
            val smsCode = editSmsCode.text.toString().trim()
            if (!TextUtils.isEmpty(wxCode)) {
                //手机号+验证码绑定，微信 code 放在 phoneToken 里带给服务端
                presenter.bindPhone(this, "1", phone, smsCode, wxCode)
            } else {
                presenter.changePhone(this, "1", phone, smsCode, "")
            }
        }
        // Running the check once here gives the confirm button its starting state, disabled and
        // grey while both fields are empty.
        editChangeStatus()
    }

    /**
     * 编辑框状态变化
     */
    private fun editChangeStatus() {
        val phone = editPhone.text.toString().trim()
        val smsCode = editSmsCode.text.toString().trim()
        // Both trimmed values must be non-empty, so a field holding only spaces counts as empty
        // and keeps the button disabled.
        val flag = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)
        butSure.isEnabled = flag
        butSure.isFocusable = flag
        if (flag) {
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    /**
     * 获取验证码成功，开始倒计时
     */
    override fun getSmsCodeView() {
        // Disposing of any earlier countdown first stops two timers from writing to the button at
        // once when a code is requested again.
        rxCom?.dispose()
        butSendSmsCode.isEnabled = false
        rxCom = RxUtils.countDownTime(60, {
            // The label shows 60 minus the tick value, so a tick of 15 reads 45s重发.
            butSendSmsCode.text = "${60 - it}s重发"
            butSendSmsCode.setTextColor(Color.parseColor("#dcdcdc"))
        }, {
            butSendSmsCode.isEnabled = true
            butSendSmsCode.text = "发送验证码"
            butSendSmsCode.setTextColor(Color.parseColor("#FB8E00"))
        })
    }

    /**
     * 换绑成功 / 绑定并登录成功
     */
    override fun changePhoneResultV() {
        finish()
    }

    override fun onDestroy() {
        // Disposing here stops countdown callbacks from touching views of the destroyed activity.
        rxCom?.dispose()
        super.onDestroy()
    }
}
