/*
 * Runs the phone registration screen. Three text watchers keep the submit button enabled only
 * while the phone, SMS code and password fields are all filled, and the send button asks the
 * presenter for an SMS code. Submitting first gathers device identifiers through OaidHelper, then
 * passes them to the presenter's postRegister together with the IMEI and the three field values.
 * The presenter answers through the RegisterView callbacks: getSmsCode starts a 60-step resend
 * countdown held in rxCom, and registerSuccessView posts a RegisterLoginBus event and closes the
 * screen. onDestroy disposes that countdown and closes the database singleton.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.RegisterLoginBus
import com.dorvatra.acting_practice_100.mvp.presenter.RegisterPresenter
import com.dorvatra.acting_practice_100.mvp.view.RegisterView
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.util.DeviceIdUtil
import com.dorvatra.acting_practice_100.util.OaidHelper

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_register.*

import org.greenrobot.eventbus.EventBus

/*
 * 注册
 */
class RegisterActivity : BaseMvpActivity<RegisterView, RegisterPresenter>(), RegisterView {
    /**
     * Countdown subscription from getSmsCode, kept so that onDestroy can dispose it and stop ticks
     * from updating the button after the screen is gone.
     */
    private var rxCom: Disposable? = null
    /**
     * Device identifiers set by the OaidHelper callback in getOaid; they stay empty until the
     * first submit.
     */
    private var oaid = ""
    private var aaid = ""
    private var vaid = ""

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_register
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun initIntentData(intent: Intent) {}
    override fun initView() {
        super.initView()
        val butSendBut = findViewById<AppCompatButton>(R.id.butSendBut)
        butSendBut.onClick{
            getPresenter().getSmsCode(this, editPhone.text.toString())
        }
        val ivSeePassword = findViewById<ImageView>(R.id.ivSeePassword)
        ivSeePassword.onClick{
            val textPasswordLength = editLoginPassword.text.toString().length
            // Only the exact visible-password type counts as shown, so any other type, including
            // the starting one, switches to visible on tap.
            if (editLoginPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                editLoginPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_no_see_password)
            } else {
                editLoginPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivSeePassword.setImageResource(R.drawable.icon_login_see_password)
            }
            // Changing inputType can move the cursor, so it is put back at the end of the existing
            // text.
            editLoginPassword.setSelection(textPasswordLength)
        }
        // All three watchers run the same check, so the submit button follows every edit in any
        // field.
        editPhone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                butIsEnable()
            }
        })
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                butIsEnable()
            }
        })
        editLoginPassword.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                butIsEnable()
            }
        })

        val butSubmitRegister = findViewById<AppCompatButton>(R.id.butSubmitRegister)
        butSubmitRegister.onClick{
            // Registration is not sent directly; it waits for the device-id lookup to finish.
            getOaid()
        }
    }

    private fun getOaid() {
        val activity = this@RegisterActivity
        OaidHelper { ids ->
            oaid = ids.oaid
            vaid = ids.vaid
            aaid = ids.aaid
            // The field values are read when the id callback fires, not at the moment of the tap.
            val phone = editPhone.text.toString()
            val smsCode = editSmsCode.text.toString()
            val password = editLoginPassword.text.toString()
            // The callback may arrive off the main thread, so the presenter call is posted to the
            // UI thread.
            runOnUiThread {
                getPresenter().postRegister(
                    activity,
                    oaid,
                    aaid,
                    vaid,
                    DeviceIdUtil.getImei(activity),
                    phone,
                    smsCode,
                    password
                )
            }

        }.getDeviceIds(activity)
    }

    /*
     * 判断是否让注册可以点击
     */
    private fun butIsEnable() {
        val phone = editPhone.text.toString()
        val smsCode = editSmsCode.text.toString()
        val password = editLoginPassword.text.toString()
        // Only emptiness is checked, so input that is only whitespace counts as filled.
        if (phone.isEmpty() || smsCode.isEmpty() || password.isEmpty()) {
            butSubmitRegister.isEnabled = false
            butSubmitRegister.isFocusable = false
            butSubmitRegister.setBackgroundResource(R.drawable.shape_bg_dc_25)
        } else {
            butSubmitRegister.isEnabled = true
            butSubmitRegister.isFocusable = true
            butSubmitRegister.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        }
    }

    override fun getSmsCode() {
        // Disabled so that no new code can be asked for until the countdown's completion block
        // turns it back on.
        butSendBut.isEnabled = false
        rxCom = RxUtils.countDownTime(
            60L,
            { l -> butSendBut.text = (60 - l).toString() + "s重发"
                butSendBut.setTextColor(Color.parseColor("#dcdcdc"))
            }
        ) {
            butSendBut.isEnabled = true
            butSendBut.text = "发送验证码"
            butSendBut.setTextColor(Color.parseColor("#FB8E00"))
        }
    }

    override fun registerSuccessView() {
        // Subscribers are told about the new registration before this screen closes.
        EventBus.getDefault().post(RegisterLoginBus())
        finish()
    }

    override fun onDestroy() {
        // Stops a countdown that is still running so that its callbacks no longer touch the
        // destroyed views.
        rxCom?.dispose()
        DbManagerSingle.getInstance()!!.close()
        super.onDestroy()
    }
}
