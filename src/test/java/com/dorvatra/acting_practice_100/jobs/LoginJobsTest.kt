/*
 * Runs login-related flows end to end under Robolectric, with AppJobsBase holding the shared
 * plumbing. Each test gets a new server in setUp, with the guide and the login agreement already
 * marked as accepted. Activities are built through launch so that tearDown can destroy them. A
 * test follows the app from page to page with open, which takes the intent the app started and
 * builds that activity itself. Toasts are checked through expectToast and session state through
 * assertSignedInAs. WeChat login is simulated by registering a package under the WeChat app's name
 * and handing a SendAuth response to WXEntryActivity.
 */
package com.dorvatra.acting_practice_100.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.SplashActivity
import com.dorvatra.acting_practice_100.ui.activity.UserPrivacyPolicyActivity
import com.dorvatra.acting_practice_100.ui.activity.login.ForgetPasswordActivity
import com.dorvatra.acting_practice_100.ui.activity.login.PasswordLoginActivity
import com.dorvatra.acting_practice_100.ui.activity.login.RegisterActivity
import com.dorvatra.acting_practice_100.ui.activity.login.SmsLoginActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AboutActivity
import com.dorvatra.acting_practice_100.ui.activity.use.BindPhoneActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetActivity
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import com.dorvatra.acting_practice_100.wxapi.WXEntryActivity
import com.dorvatra.stub.server.StandInServer
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.tencent.mm.opensdk.channel.a.a as WxChannel

/** 本文件与 MeJobsTest 共用：启动替身、打开页面、像用户那样点击与输入、读提示、登录会话 */
abstract class AppJobsBase {
    /**
     * Protected so that subclasses can seed users, read SMS codes and change server state.
     */
    protected lateinit var server: StandInServer
    /**
     * Holds every controller built through launch, so tearDown can take each one down;
     * smsLoginFromMain destroys finished ones earlier.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        // Both flags are set before any activity is built. agreementLinksOpenThePagesTheyName
        // removes loginAgreement again so the splash shows its agreement dialog.
        MMKVUtil.MKV.encode(Constant.APP_READ_GUIDE, true)
        SPUtils.getInstance().put("loginAgreement", true)
    }

    @After
    fun tearDown() {
        // 销毁本测试打开的页面，它们不再接收后面测试的 EventBus 消息
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /**
     * A null intent lets Robolectric build a default intent for the class.
     */
    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** 等应用启动 type 页面并把它显示出来 */
    protected fun <T : Activity> open(type: Class<T>): T {
        var intent: Intent? = null
        waitUntil(type.simpleName) {
            // Under Robolectric, startActivity only queues the intent, so the test takes the next
            // queued intent and builds the activity itself.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        // The next queued intent must be for type, so a page started in between makes this fail.
        assertEquals(type.name, intent!!.component!!.className)
        return launch(type, intent)
    }

    /** 做 action，等应用提示 text */
    protected fun expectToast(text: String, action: () -> Unit) {
        // Counting toasts first means an earlier toast with the same text does not satisfy the
        // wait.
        val before = ShadowToast.shownToastCount()
        action()
        waitUntil("toast $text (latest: ${ShadowToast.getTextOfLatestToast()})") {
            ShadowToast.shownToastCount() > before && ShadowToast.getTextOfLatestToast() == text
        }
    }

    /**
     * setText fires any TextWatcher the page registered, the same path as typing.
     */
    protected fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** 首页「订单」标签未登录时打开短信登录页 */
    protected fun smsLoginFromMain(): SmsLoginActivity {
        // 先前已结束的页面像 Android 那样销毁：不再接收微信登录的 EventBus 消息
        opened.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // Each call builds a new MainActivity. With no session, the tab tap is expected to queue
        // SmsLoginActivity.
        val main = launch(MainActivity::class.java)
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbOrder))
        return open(SmsLoginActivity::class.java)
    }

    /** 经替身登录一位用户，并像应用那样存下会话 */
    protected fun signIn(phone: String): String {
        // Logs in on the server, then copies the returned userInfo into the app's user table and
        // session keys without going through any login page.
        val login = AppTestSupport.loginBySms(server, phone)
        val user = JSON.parseObject(login.getJSONObject("userInfo").toJSONString(), UserInfoDb::class.java)
        DbManagerSingle.getInstance()!!.getUserInfoData().insert(user)
        MMKVUtil.MKV.encode(Constant.USER_ID, user.id)
        MMKVUtil.MKV.encode(Constant.NICK_NAME, user.nickName)
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, login.getString("token"))
        // The token is stored in both MMKV and SPUtils, the two places that assertSignedInAs
        // compares.
        SPUtils.getInstance().put(Constant.TOKEN_KEY, login.getString("token"))
        return login.getString("token")
    }

    protected fun assertSignedInAs(phone: String) {
        val id = server.user(phone).id
        assertEquals(id, MMKVUtil.MKV.decodeString(Constant.USER_ID))
        val token = MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY)!!
        assertEquals(token, SPUtils.getInstance().getString(Constant.TOKEN_KEY))
        // The local user table must hold this user's current server nickname.
        assertEquals(server.user(phone).nickName, DbManagerSingle.getInstance()!!.getUserInfoData().queryById(id).nickName)
        // A "1" code from /user/userCenter shows the server accepts the stored token; after logout
        // the same call returns "-2".
        assertEquals("1", call(server, "/user/userCenter", mapOf("role" to "1"), token).getString("code"))
    }

    /** 点链接 span（按文字先后第 index 个），返回打开的协议页的标题与网址 */
    protected fun openedPage(text: TextView, index: Int): Pair<String, String> {
        val spanned = text.text as Spanned
        // getSpans gives no fixed order, so the spans are sorted by start position to make index
        // follow the text.
        val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        // The link words are read before onClick and then joined with the opened page's title, so
        // one comparison covers both.
        val linkWords = spanned.subSequence(spanned.getSpanStart(spans[index]), spanned.getSpanEnd(spans[index]))
        spans[index].onClick(text)
        val page = open(UserPrivacyPolicyActivity::class.java)
        // The WebView shadow reports the last URL passed to loadUrl; nothing is fetched.
        val url = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webUrl)).lastLoadedUrl
        return "$linkWords ${page.text(R.id.tvTitle)}" to url
    }

    /** 装上微信（签名不是微信的，SDK 的 sendReq 只返回 false；授权结果由 weChatAnswers 送来） */
    protected fun installWeChat() {
        // Registers the package with Robolectric's package manager, so the app's check for an
        // installed client passes.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
    }

    /** 已登录：首页 →「我的」→ 设置 */
    protected fun settingsOf(phone: String): SetActivity {
        signIn(phone)
        val main = launch(MainActivity::class.java)
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbMe))
        tap(main.findViewById(R.id.llSet))
        val set = open(SetActivity::class.java)
        // The wait for tvBindPhone to show the phone ensures the settings data has arrived before
        // the caller taps anything.
        waitUntil("setCenter") { set.text(R.id.tvBindPhone) == phone }
        return set
    }

    /** 像微信那样把授权结果交给 WXEntryActivity */
    protected fun weChatAnswers(code: String) {
        val resp = SendAuth.Resp().apply {
            // A success code with the test's auth code; the bind test later expects the server to
            // store this code as the user's wxId.
            errCode = BaseResp.ErrCode.ERR_OK
            this.code = code
            state = "bbbl_wx_login_test"
        }
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp"
        // Content, SDK version and package are also the inputs of the checksum, which is computed
        // by the SDK's own routine, so changing one of them here without the others makes the
        // checksum disagree.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 0x27000d00)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChannel.a(content, 0x27000d00, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", 1)
        // Built through launch, so it is tracked and destroyed in tearDown like every other page.
        launch(WXEntryActivity::class.java, intent)
    }
}

/** 登录、注册、找回密码、微信登录绑定手机、换绑手机、退出登录、协议页 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : AppJobsBase() {

    // ---------------- J4 短信验证码登录 ----------------

    @Test
    fun smsLoginFromTheOrdersTab() {
        // The send button's checks come in order: empty phone, malformed phone, then a valid
        // phone.
        val sms = smsLoginFromMain()
        val send = sms.findViewById<TextView>(R.id.butSendSmsCode)
        expectToast("请输入手机号码") { tap(send) }
        sms.edit(R.id.editPhone, "12345678901")
        expectToast("请输入正确手机号") { tap(send) }
        val phone = "13900001111"
        sms.edit(R.id.editPhone, phone)
        expectToast("发送验证码成功,请注意查收") { tap(send) }
        // Once a code has been sent, the button text counts down and ends in s重发.
        waitUntil("countdown") { send.text.endsWith("s重发") }

        // 登录按钮要填了验证码并勾选协议才可点
        val submit = sms.findViewById<View>(R.id.butSubmitLogin)
        val agree = sms.findViewById<CheckBox>(R.id.tvLoginAgreement)
        agree.isChecked = true
        assertFalse(submit.isEnabled)
        val code = server.lastCode(phone)
        // Picks a code that surely differs from the real one: 000001 if the server issued 000000,
        // otherwise 000000.
        sms.edit(R.id.editSmsCode, if (code == "000000") "000001" else "000000")
        // Enabling needs both a code and the ticked agreement; unticking disables the button
        // again.
        assertTrue(submit.isEnabled)
        agree.isChecked = false
        assertFalse(submit.isEnabled)
        agree.isChecked = true
        expectToast("验证码错误") { tap(submit) }
        // A wrong code leaves the login page open.
        assertFalse(sms.isFinishing)

        sms.edit(R.id.editSmsCode, code)
        expectToast("登录成功！") { tap(submit) }
        assertTrue(sms.isFinishing)
        assertSignedInAs(phone)
    }

    // ---------------- J5 密码登录、J9 找回密码 ----------------

    @Test
    fun passwordLoginAfterResettingAForgottenPassword() {
        val phone = "13900002222"
        // Creates the user through SMS login and sets the password first1 with its token, so the
        // account has a known password before the app opens.
        call(server, "/user/updatePwd", mapOf("pwd" to "first1", "code" to ""), AppTestSupport.loginBySms(server, phone).getString("token"))
        val sms = smsLoginFromMain()
        tap(sms.findViewById(R.id.tvPasswordLogin))
        val pwdLogin = open(PasswordLoginActivity::class.java)
        val submit = pwdLogin.findViewById<View>(R.id.butSubmitLogin)
        assertFalse(submit.isEnabled)
        // The phone is checked first: a 7-digit phone gives the 11位 message even though the
        // password is also too short.
        pwdLogin.edit(R.id.editPhone, "1390000")
        pwdLogin.edit(R.id.editPassword, "abc")
        expectToast("请输入11位手机号") { tap(submit) }
        pwdLogin.edit(R.id.editPhone, phone)
        expectToast("密码长度不能小于6位") { tap(submit) }
        pwdLogin.edit(R.id.editPassword, "wrong1")
        expectToast("密码错误") { tap(submit) }

        // ForgetPasswordActivity starts from the password page, which stays open behind it.
        tap(pwdLogin.findViewById(R.id.tvForgetPassword))
        val forget = open(ForgetPasswordActivity::class.java)
        forget.edit(R.id.editPone, phone)
        expectToast("发送验证码成功,请注意查收") { tap(forget.findViewById(R.id.butSendSmsCode)) }
        forget.edit(R.id.editSmsCode, server.lastCode(phone))
        forget.edit(R.id.editPassword, "second2")
        expectToast("重置密码成功！") { tap(forget.findViewById(R.id.butSubmitForgetPassword)) }
        assertTrue(forget.isFinishing)
        // The server now holds second2, so first1 no longer signs in.
        assertEquals("second2", server.user(phone).pwd)
        assertTrue(UserInfoUtil.isLoginStatus())

        // Back on the still-open password page, the new password signs in and both login pages
        // close.
        pwdLogin.edit(R.id.editPassword, "second2")
        expectToast("登录成功！") { tap(submit) }
        assertTrue(pwdLogin.isFinishing)
        assertTrue(sms.isFinishing)
        assertSignedInAs(phone)
    }

    // ---------------- J8 注册 ----------------

    @Test
    fun registerFromTheLoginScreen() {
        // Registers 13900003333 on the server first so that the register page refuses it.
        AppTestSupport.loginBySms(server, "13900003333")
        val sms = smsLoginFromMain()
        tap(sms.findViewById(R.id.tvRegister))
        val register = open(RegisterActivity::class.java)
        val send = register.findViewById<TextView>(R.id.butSendBut)
        register.edit(R.id.editPhone, "13900003333")
        expectToast("该手机号已注册") { tap(send) }

        val phone = "13900004444"
        register.edit(R.id.editPhone, phone)
        expectToast("发送验证码成功,请注意查收") { tap(send) }
        waitUntil("countdown") { send.text.endsWith("s重发") }
        val submit = register.findViewById<View>(R.id.butSubmitRegister)
        // With only the 2-digit code filled, submit stays disabled. After the password is added,
        // tapping it reports the code length rule.
        register.edit(R.id.editSmsCode, "12")
        assertFalse(submit.isEnabled)
        register.edit(R.id.editLoginPassword, "secret1")
        expectToast("验证码长度不能小于4位") { tap(submit) }
        register.edit(R.id.editSmsCode, server.lastCode(phone))
        expectToast("登录成功！") { tap(submit) }
        assertTrue(register.isFinishing)
        assertTrue(sms.isFinishing)
        // The password typed on the register page is the one the server stored.
        assertEquals("secret1", server.user(phone).pwd)
        assertSignedInAs(phone)
    }

    // ---------------- J6 微信登录（首次绑定手机号） ----------------

    @Test
    fun weChatLoginBindsAPhoneFirstThenLogsStraightIn() {
        var sms = smsLoginFromMain()
        // Without the package installed, the WeChat button only shows a toast.
        expectToast("您还未安装微信客户端呢") { tap(sms.findViewById(R.id.tvWxLogin)) }
        installWeChat()
        tap(sms.findViewById(R.id.tvWxLogin))
        // For an auth code not yet linked to any user, the app is expected to ask for a phone to
        // bind.
        weChatAnswers("wx-auth-7788")

        val bind = open(BindPhoneActivity::class.java)
        assertEquals("微信登录需要绑定手机号", bind.text(R.id.tvBindPhoneTip))
        val phone = "13900005555"
        bind.edit(R.id.editPhone, phone)
        expectToast("发送验证码成功,请注意查收") { tap(bind.findViewById(R.id.butSendSmsCode)) }
        bind.edit(R.id.editSmsCode, server.lastCode(phone))
        expectToast("登录成功！") { tap(bind.findViewById(R.id.butSure)) }
        assertTrue(bind.isFinishing)
        assertTrue(sms.isFinishing)
        // Binding stored the auth code on this phone's user as wxId.
        assertEquals("wx-auth-7788", server.user(phone).wxId)
        assertSignedInAs(phone)

        // 同一微信再次登录：不再绑定手机号
        UserInfoUtil.cleanUserBaseInfo()
        sms = smsLoginFromMain()
        tap(sms.findViewById(R.id.tvWxLogin))
        expectToast("登录成功！") { weChatAnswers("wx-auth-7788") }
        assertTrue(sms.isFinishing)
        assertSignedInAs(phone)
        // No further page was queued, so no bind step followed this time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // 账号被封禁：服务端拒绝微信登录（code 0），提示原因，不登录
        UserInfoUtil.cleanUserBaseInfo()
        // Setting closed on the server user makes the WeChat login be refused, with the reason
        // shown as the toast.
        server.user(phone).closed = true
        sms = smsLoginFromMain()
        tap(sms.findViewById(R.id.tvWxLogin))
        expectToast("账号已被封禁") { weChatAnswers("wx-auth-7788") }
        assertFalse(sms.isFinishing)
        // An empty or absent token shows that the refusal stored no session.
        assertTrue(MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY).isNullOrEmpty())
    }

    // ---------------- J33 换绑手机号、J36 退出登录 ----------------

    @Test
    fun changeTheLoginPhoneThenLogOut() {
        val set = settingsOf("13900006666")
        val token = MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY)!!

        tap(set.findViewById(R.id.llBindPhone))
        val bind = open(BindPhoneActivity::class.java)
        assertEquals("当前绑定手机号：13900006666", bind.text(R.id.tvCurrentPhone))
        val send = bind.findViewById<View>(R.id.butSendSmsCode)
        bind.edit(R.id.editPhone, "13900006666")
        // Sending a code to the current phone is refused before any code goes out.
        expectToast("该手机号已被绑定") { tap(send) }
        bind.edit(R.id.editPhone, "12345678901")
        bind.edit(R.id.editSmsCode, "123456")
        // The phone format is checked on submit as well, even with a code filled in.
        expectToast("请输入正确的手机号") { tap(bind.findViewById(R.id.butSure)) }
        bind.edit(R.id.editPhone, "13900007777")
        expectToast("发送验证码成功,请注意查收") { tap(send) }
        bind.edit(R.id.editSmsCode, server.lastCode("13900007777"))
        expectToast("换绑成功") { tap(bind.findViewById(R.id.butSure)) }
        assertTrue(bind.isFinishing)
        // The new phone now belongs to the same user id the app holds, so the account moved rather
        // than a new one being made.
        assertEquals(MMKVUtil.MKV.decodeString(Constant.USER_ID), server.user("13900007777").id)
        // set is still open and shows data reloaded after the bind page closed.
        waitUntil("setCenter again") { set.text(R.id.tvBindPhone) == "13900007777" }

        val logout = set.findViewById<View>(R.id.butLogout)
        assertEquals(View.VISIBLE, logout.visibility)
        tap(logout)
        // The dialog's butSure logs out, and the app then starts MainActivity.
        expectToast("退出成功！") { tap(AppTestSupport.latestDialog().findViewById(R.id.butSure)) }
        open(MainActivity::class.java)
        assertTrue(UserInfoUtil.isLoginStatus())
        // The local user table is emptied, and the server refuses the old token with code "-2".
        assertTrue(DbManagerSingle.getInstance()!!.getUserInfoData().queryAll().isEmpty())
        assertEquals("-2", call(server, "/user/userCenter", mapOf("role" to "1"), token).getString("code"))
    }

    // ---------------- J3 用户协议与隐私政策、关于 ----------------

    @Test
    fun agreementLinksOpenThePagesTheyName() {
        // 开屏的协议弹窗
        SPUtils.getInstance().remove("loginAgreement")
        val app = RuntimeEnvironment.getApplication()
        // Launched with the package's launch intent, as the system would start it; with
        // loginAgreement removed above, the splash shows the agreement dialog.
        launch(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        // Advances the looper clock by 3 s so that delayed splash steps run before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val dialogText = AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvAgreementLink)
        val terms = "https://pages.example/docs/terms.html"
        val privacy = "https://pages.example/docs/privacy.html"
        // Span 0 opens the user agreement and span 1 the privacy policy. Each pair holds the link
        // words with the page title, and the loaded URL.
        assertEquals("《用户协议》 用户协议" to terms, openedPage(dialogText, 0))
        assertEquals("《隐私政策》 隐私政策" to privacy, openedPage(dialogText, 1))

        // 登录页勾选协议处
        val agreement = smsLoginFromMain().findViewById<TextView>(R.id.tvLoginAgreement)
        // The login page's agreement text carries the same two links in the same order.
        assertEquals("《用户协议》 用户协议" to terms, openedPage(agreement, 0))
        assertEquals("《隐私政策》 隐私政策" to privacy, openedPage(agreement, 1))

        // 设置 → 关于
        tap(settingsOf("13900008888").findViewById(R.id.llAbout))
        val about = open(AboutActivity::class.java)
        // The version text as the about page shows it.
        assertEquals("当前版本V1.0.0", about.text(R.id.tvCurrentVersion))
        tap(about.findViewById(R.id.llUserAgree))
        // Each about row queues its own UserPrivacyPolicyActivity, which is checked by title only.
        assertEquals("用户协议", open(UserPrivacyPolicyActivity::class.java).text(R.id.tvTitle))
        tap(about.findViewById(R.id.llYs))
        assertEquals("隐私政策", open(UserPrivacyPolicyActivity::class.java).text(R.id.tvTitle))
    }
}
