/*
 * Logs a user in with a phone number and a password. Watchers on both fields call butIsEnable,
 * which enables the login button only when neither field is empty. Tapping login gathers device
 * identifiers through OaidHelper and, inside its callback, sends the login request to the
 * presenter on the UI thread. On success, passwordLoginSuccessView posts a RegisterLoginBus event
 * on the default EventBus and closes the screen, and the forgot-password link opens
 * ForgetPasswordActivity.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.blankj.utilcode.util.ActivityUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.RegisterLoginBus
import com.dorvatra.acting_practice_100.mvp.presenter.PasswordLoginPresenter
import com.dorvatra.acting_practice_100.mvp.view.PasswordLoginView
import com.dorvatra.acting_practice_100.util.OaidHelper

import kotlinx.android.synthetic.main.activity_password_login.*

import org.greenrobot.eventbus.EventBus

class PasswordLoginActivity : BaseMvpActivity<PasswordLoginView, PasswordLoginPresenter>(),
    PasswordLoginView {

    /**
     * These are set only inside the OaidHelper callback, right before they are passed to
     * postLogin.
     */
    private var oaid = ""
    private var aaid = ""
    private var vaid = ""

    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.white_ff)
        return R.layout.activity_password_login
    }

    override fun createPresenter(): PasswordLoginPresenter = PasswordLoginPresenter()

    override fun initView() {
        super.initView()
        tvForgetPassword.onClick {
            // Opens the reset screen without calling finish, so this login screen remains in the
            // back stack.
            ActivityUtils.startActivity(ForgetPasswordActivity::class.java)
        }
        butSubmitLogin.onClick {
            getOaid()
        }
        editPhone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        editPassword.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        ivSeePassword.onClick {
            val length = editPassword.text.toString().length
            // Same toggle as on the reset screen: an exact match on the visible type hides the
            // password, any other type reveals it, and the caret is then moved back to the end.
            if (editPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_no_see_password)
            } else {
                editPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_see_password)
            }
            editPassword.setSelection(length)
        }
    }

    private fun butIsEnable() {
        val phone = editPhone.text.toString()
        val password = editPassword.text.toString()
        // Both fields must be non-empty. For example, a phone number with an empty password leaves
        // the button disabled and grey.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            butSubmitLogin.isEnabled = true
            butSubmitLogin.isFocusable = true
            butSubmitLogin.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSubmitLogin.isEnabled = false
            butSubmitLogin.isFocusable = false
            butSubmitLogin.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }


    private fun getOaid() {
        OaidHelper { ids ->
            oaid = ids.oaid
            vaid = ids.vaid
            aaid = ids.aaid
            val phone = editPhone.text.toString()
            val password = editPassword.text.toString()
            // The presenter call is wrapped in runOnUiThread, so it runs on the main thread
            // whichever thread delivers the device-id callback.
            runOnUiThread {
                presenter.postLogin(this, oaid, aaid, vaid, phone, password)
            }

        }.getDeviceIds(this)
    }

    override fun passwordLoginSuccessView() {
        // This is posted before finish(), and any subscriber to RegisterLoginBus on the default
        // bus receives it.
        EventBus.getDefault().post(RegisterLoginBus())
        finish()
    }
}
