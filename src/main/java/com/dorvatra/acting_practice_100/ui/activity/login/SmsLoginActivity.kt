/*
 * SMS-code login screen that also links to password login, registration and WeChat login. The
 * login button is usable only when the phone number and code are filled in and the agreement is
 * checked. Pressing it first collects device identifiers through OaidHelper, then calls the
 * presenter on the main thread. The presenter answers through the SmsLoginView callbacks: it
 * starts the resend countdown from 60, finishes the page on success, or opens BindPhoneActivity
 * with the WeChat code. Subscribe methods close the page after another login path succeeds, or
 * start a WeChat login once an auth code arrives.
 */
package com.dorvatra.acting_practice_100.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.widget.Toast

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.RegisterLoginBus
import com.dorvatra.acting_practice_100.been.bus.WeiXinBus
import com.dorvatra.acting_practice_100.mvp.presenter.SmsLoginPresenter
import com.dorvatra.acting_practice_100.mvp.view.SmsLoginView
import com.dorvatra.acting_practice_100.ui.activity.use.BindPhoneActivity
import com.dorvatra.acting_practice_100.util.OaidHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_sms_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * 短信验证码登录（登录入口）
 */
class SmsLoginActivity : BaseMvpActivity<SmsLoginView, SmsLoginPresenter>(), SmsLoginView {

    /**
     * Countdown subscription for the resend button, kept so that a new countdown or onDestroy can
     * dispose it.
     */
    private var rxCom: Disposable? = null
    /**
     * Device identifiers filled in by getOaid just before each login call; they stay empty strings
     * until the first lookup answers.
     */
    private var oaid = ""
    private var aaid = ""
    private var vaid = ""

    /**
     * 是否同意用户协议和隐私政策
     */
    private var isAgree = false

    /**
     * 微信接口（微信登录点击里使用）
     */
    var api: IWXAPI? = null

    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.white_ff)
        return R.layout.activity_sms_login
    }

    override fun createPresenter(): SmsLoginPresenter = SmsLoginPresenter()

    override fun initView() {
        super.initView()
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // 将应用的appId注册到微信
        api!!.registerApp("YOUR_WX_APP_ID")

        //注册
        tvRegister.onClick(SmsLoginActivityRegisterClickListener)
        //密码登录
        tvPasswordLogin.onClick(SmsLoginActivityPasswordLoginClickListener)
        //微信登录
        tvWxLogin.onClick(SmsLoginActivityWxLoginClickListener(this))

        butSendSmsCode.onClick {
            // Sending a code does not depend on the agreement checkbox or on the login button's
            // state.
            presenter.getSmsCode(this, editPhone.text.toString())
        }
        butSubmitLogin.onClick {
            // The identifier lookup may call back on another thread; getOaid switches to the UI
            // thread, so the fields are already set when the presenter is called.
            getOaid {
                val phone = editPhone.text.toString()
                val smsCode = editSmsCode.text.toString()
                presenter.postLogin(this, oaid, aaid, vaid, phone, smsCode)
            }
        }
        // Both text fields re-check the button after every edit, so clearing either field disables
        // login at once.
        editPhone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        editSmsCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                butIsEnable()
            }
        })
        // Checkbox changes also re-check the button, since agreement is one of its three
        // conditions.
        loginAgreement.setCheckAgreementClick { agree ->
            isAgree = agree
            butIsEnable()
        }
        // Sets the starting state before any edit; with empty fields and isAgree false, this
        // disables the button.
        butIsEnable()
    }

    /*
     * 手机号、验证码都已填写且同意协议时登录按钮才可点击
     */
    private fun butIsEnable() {
        val phone = editPhone.text.toString()
        val smsCode = editSmsCode.text.toString()
        // TextUtils.isEmpty treats null and "" alike, so whitespace-only input counts as filled.
        // For example, phone "138" with an empty code stays disabled. Enabled, focusable and
        // background change together so the button's look matches its behaviour.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode) && isAgree) {
            butSubmitLogin.isEnabled = true
            butSubmitLogin.isFocusable = true
            butSubmitLogin.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSubmitLogin.isEnabled = false
            butSubmitLogin.isFocusable = false
            butSubmitLogin.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    /*
     * 取得设备标识后在主线程继续
     */
    private fun getOaid(next: () -> Unit) {
        // OaidHelper receives the callback, and getDeviceIds starts the lookup; next runs only
        // from inside that callback.
        OaidHelper { ids ->
            oaid = ids.oaid
            vaid = ids.vaid
            aaid = ids.aaid
            runOnUiThread {
                next()
            }
        }.getDeviceIds(this)
    }

    /**
     * 微信授权登录
     */
    fun reqPass(mActivity: Activity?, api: IWXAPI?) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "bbbl_wx_login_test"
        // sendReq is skipped when api is null, leaving isSuccess null; that is the only case that
        // shows the toast.
        val isSuccess = api?.sendReq(req)
        if (isSuccess == null) {
            Toast.makeText(mActivity, "微信认证走丢了，跳转至登陆界面，请尝试再次登陆", Toast.LENGTH_LONG).show()
        }
    }

    override fun getSmsCodeView() {
        // Disposing any running countdown first keeps two timers from writing to the button when a
        // code is requested again.
        rxCom?.dispose()
        butSendSmsCode.isEnabled = false
        // Tick l shows 60 - l, so tick 5 shows 55 followed by the resend suffix; the final block
        // re-enables the button and restores its text and color.
        rxCom = RxUtils.countDownTime(
            60L,
            { l ->
                butSendSmsCode.text = (60 - l).toString() + "s重发"
                butSendSmsCode.setTextColor(Color.parseColor("#dcdcdc"))
            }
        ) {
            butSendSmsCode.isEnabled = true
            butSendSmsCode.text = "发送验证码"
            butSendSmsCode.setTextColor(Color.parseColor("#FB8E00"))
        }
    }

    override fun smsLoginSuccessView() {
        // RegisterLoginBus is posted before finishing so that other subscribers learn of the
        // login.
        EventBus.getDefault().post(RegisterLoginBus())
        finish()
    }

    /**
     * 微信登录需要先绑定手机号
     */
    override fun bindWxSetPhoneV(code: String) {
        val intent = Intent(this, BindPhoneActivity::class.java)
        // The WeChat auth code travels to the binding page under the key WxCode.
        intent.putExtra("WxCode", code)
        startActivity(intent)
    }

    /**
     * 其它方式（密码登录、注册、微信绑定手机）登录成功后关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(bus: RegisterLoginBus) {
        finish()
    }

    /**
     * 微信授权回调，拿到 code 后登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(bus: WeiXinBus) {
        // Events with a null or empty code send no login request.
        if (!TextUtils.isEmpty(bus.code)) {
            val wxCode = bus.code
            // wxCode is captured before the asynchronous lookup, so the login uses this event's
            // code.
            getOaid {
                presenter.postWxLogin(this, oaid, aaid, vaid, wxCode)
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer touch the buttons; this runs before
        // super.onDestroy.
        rxCom?.dispose()
        super.onDestroy()
    }
}
