/*
 * Helpers shared by the Robolectric tests. startServer must come first: it empties persisted
 * storage and the database singleton, then points UrlUtil at a fresh StandInServer. waitUntil
 * pumps the main looper until a condition holds, and nextStarted/awaitStarted turn the intent the
 * app just fired into a live activity. click and tap act like a user. call and loginBySms talk to
 * the server directly, using the same RSA envelope the app uses.
 */
package com.dorvatra.acting_practice_100

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import client.xiudian_overseas.base.net.UrlUtil
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.sql.DaoManager
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.stub.server.StandInServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * 测试公用：进程内启动后端替身并让应用指向它；推进主线程直到条件成立；接住应用启动的下一个页面
 */
object AppTestSupport {

    fun startServer(): StandInServer {
        // blankj 的 SPUtils 与数据库连接是跨测试保留的单例：每个测试从空的存储开始
        SPUtils.getInstance().clear()
        // Closing the connection and clearing instanceManager makes the next access build a new
        // database manager instead of reusing the previous test's.
        DaoManager.getInstance().closeConnection()
        DbManagerSingle.instanceManager = null
        // UrlUtil.baseUrl is set to this server's address so the app's requests reach it.
        return StandInServer.start(0).also { UrlUtil.baseUrl = it.baseUrl() }
    }

    /** 运行主线程消息（后台请求的回调也在其中），直到 done() 为真，最多 10 秒 */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        // The deadline is 10 000 ms of wall-clock time. The 20 ms sleep between looper passes lets
        // background threads, such as HTTP calls, make progress.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // 答复未到时，条件里的弹窗或列表项可能还不存在：时限内当作未成立
            val result = runCatching(done)
            // A condition that throws counts as false. On timeout, the last exception, if any,
            // becomes the cause, which shows why the condition never held.
            if (result.getOrDefault(false)) return
            if (System.currentTimeMillis() >= end) throw IllegalStateException("timed out waiting for $what", result.exceptionOrNull())
            Thread.sleep(20)
        }
    }

    /** 应用刚启动的页面（没有则为 null），按其 Intent 创建并显示出来 */
    fun <T : Activity> nextStarted(type: Class<T>): T? {
        // Each started intent is taken off the shadow application's queue once. An intent for
        // another class fails the check instead of being skipped.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, expected ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** 等应用启动 type 页面并把它显示出来 */
    fun <T : Activity> awaitStarted(type: Class<T>): T {
        var started: T? = null
        // started is captured in a var because waitUntil returns nothing. The !! holds because
        // waitUntil only returns after the lambda has seen a non-null activity.
        waitUntil(type.simpleName) { started = nextStarted(type); started != null }
        return started!!
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** 像用户那样点击：须显示且可点 */
    fun click(view: View) {
        // Builds a readable name for the check messages: the resource entry name, or toString when
        // the view has no id.
        val name = if (view.id == View.NO_ID) view.toString() else view.resources.getResourceEntryName(view.id)
        check(view.isShown) { "$name is not shown" }
        check(view.isEnabled) { "$name is disabled" }
        view.performClick()
        // Idling after the click runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** 同 click，但把同一按钮 600 毫秒内再次点击的防抖当作已隔了足够久 */
    fun tap(view: View) {
        // Clearing this tag makes a second press within 600 ms register, as a later press would.
        view.setTag(R.id.triggerLastTimeKey, null)
        click(view)
    }

    /** 测试自己对后端替身的一次调用（如同应用那样加密参数、解密回答），返回 {code,msg,data} */
    fun call(server: StandInServer, path: String, params: Map<String, Any?>, token: String = ""): JSONObject {
        // The parameters are sent as JSON, RSA-encrypted with the public key into the single
        // paramSign form field. The reply body is RSA-decrypted and then parsed. An empty token
        // header is sent when no token is given.
        val body = FormBody.Builder().add("paramSign", RsaUtil.encrypt(JSON.toJSONString(params))).build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token).post(body).build()
        OkHttpClient().newCall(request).execute().use { response ->
            return JSON.parseObject(RsaUtil.decrypt(response.body()!!.string()))
        }
    }

    /** 经短信验证码登录（不存在即注册）一位用户，返回登录回答的 data（token 与 userInfo） */
    fun loginBySms(server: StandInServer, phone: String): JSONObject {
        call(server, "/user/getCode", mapOf("phone" to phone, "type" to "1"))
        // lastCode reads the code the server issued for this phone, so the login needs no SMS. Any
        // answer code other than "1" fails with the whole answer as the message.
        val answer = call(server, "/user/login", mapOf("loginType" to "1", "phone" to phone, "code" to server.lastCode(phone)))
        check(answer.getString("code") == "1") { answer.toJSONString() }
        return answer.getJSONObject("data")
    }
}
