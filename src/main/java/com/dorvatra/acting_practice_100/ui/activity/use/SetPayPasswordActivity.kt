/*
 * Collects a pay password and its repeat, and keeps the confirm button enabled only while both
 * fields hold text. Either field's watcher re-checks both fields. A click passes both raw texts to
 * the presenter's updatePayPwd, and nothing here compares them. When setPayPasswordResultView is
 * called, the screen closes.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.SetPayPasswordPresenter
import com.dorvatra.acting_practice_100.mvp.view.SetPayPasswordView

import kotlinx.android.synthetic.main.activity_set_pay_password.*

class SetPayPasswordActivity : BaseMvpActivity<SetPayPasswordView, SetPayPasswordPresenter>(),
    SetPayPasswordView {
    override fun initLayoutView(): Int {
        // The title bar colour is set as a side effect of supplying the layout id, not in
        // initView.
        setTitleBar(R.color.color_white)
        return R.layout.activity_set_pay_password
    }

    // This screen reads no intent extras.
    override fun initIntentData(intent: Intent) {

    }

    override fun createPresenter(): SetPayPasswordPresenter = SetPayPasswordPresenter()

    override fun initView() {
        super.initView()
        // Each watcher reads both fields, so typing "12" while the repeat is empty gives false and
        // keeps the button disabled; whitespace-only text still counts as filled.
        editPayPassword.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val password = editPayPassword.text.toString()
                val password2 = editPayPasswordRe.text.toString()
                butChangeEnableStatus(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2))
            }
        })
        editPayPasswordRe.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val password = editPayPassword.text.toString()
                val password2 = editPayPasswordRe.text.toString()
                butChangeEnableStatus(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2))
            }
        })
        butSure.onClick {
            //确定
            val payPassword = editPayPassword.text.toString()
            val payPassword2 = editPayPasswordRe.text.toString()
            // Both texts are sent untrimmed.
            presenter.updatePayPwd(this, payPassword, payPassword2)
        }
    }

    // Focusable and enabled always change together, and the background is swapped so the disabled
    // look matches the state.
    private fun butChangeEnableStatus(isEnable: Boolean) {
        butSure.isFocusable = isEnable
        butSure.isEnabled = isEnable
        if (isEnable) {
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    override fun setPayPasswordResultView() {
        // Closing the activity returns to whatever screen launched it.
        finish()
    }
}
