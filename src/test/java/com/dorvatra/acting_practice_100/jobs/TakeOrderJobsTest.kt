/*
 * Robolectric tests drive taking an order through the app's own screens: the order detail page,
 * the reminder dialog, the deposit screen, and the screens that set and modify the pay password,
 * all against a local server started for each test. setUp logs in a publisher and a taker by SMS
 * and stores only the taker's token and user id in MMKV, so every request the app makes acts as
 * the taker. The publisher's token is used only by the test's own publish calls. Each test checks
 * toasts, dialog texts and the next started activity, then reads order status and balance back
 * from the server.
 */
package com.dorvatra.acting_practice_100.jobs

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.latestDialog
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.PreStoreDepositActivity
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AccountRechargeActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ModifyPayPasswordActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetPayPasswordActivity
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.stub.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J15 接单（预存保证金）与 J35 设置/修改支付密码 */
@RunWith(RobolectricTestRunner::class)
class TakeOrderJobsTest {
    /**
     * A new server is started in each setUp and stopped in tearDown, so orders, balances and pay
     * passwords never carry over between tests.
     */
    private lateinit var server: StandInServer
    private lateinit var publisherToken: String
    /**
     * The taker's phone number is also the key for server.user, setBalance and lastCode.
     */
    private val taker = "13900000002"

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        publisherToken = AppTestSupport.loginBySms(server, "13900000001").getString("token")
        val me = AppTestSupport.loginBySms(server, taker)
        // Token and user id must be in MMKV before any activity is built, because the app reads
        // its identity from there.
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, me.getString("token"))
        MMKVUtil.MKV.encode(Constant.USER_ID, me.getJSONObject("userInfo").getString("id"))
    }

    @After
    fun tearDown() = server.stop()

    /** 发单者（测试自己的调用）发布一个公开订单，返回订单 id */
    private fun publish(game: String, area: String, efficDeposit: String, safeDeposit: String): Long {
        val answer = call(
            server, "/game/saveGameAccount", mapOf(
                "gameTypeId" to game, "title" to "测试订单", "areaId" to area, "orderType" to 1, "price" to "50",
                "hour" to "10", "account" to "acc", "pwd" to "pwd", "efficDeposit" to efficDeposit,
                "safeDepostt" to safeDeposit, "publishType" to 1
            ), publisherToken
        )
        // The whole JSON answer is the failure message, so a refused publish shows the server's
        // reply; code "1" is the success this test requires.
        assertEquals(answer.toJSONString(), "1", answer.getString("code"))
        // This relies on the publish call appending its order at the end of server.orders().
        return server.orders().last().id
    }

    /**
     * Returns the most recent toast text, or null if none has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Each call takes one entry off the queue of started activities, so calls must follow the
     * order in which activities were started. If nothing was started, the class-name assertion
     * fails on null.
     */
    private fun nextIntent(type: Class<*>): Intent {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return intent
    }

    /** 像大厅列表那样打开订单详情，等「立即接单」可点 */
    private fun openDetail(game: String, orderId: Long): GameOrderDetailActivity {
        // Opens the detail page with the same extras the hall list passes: the game id, and the
        // order id as a Long.
        val intent = Intent(RuntimeEnvironment.getApplication(), GameOrderDetailActivity::class.java)
            .putExtra("GameId", game).putExtra("GameItemId", orderId)
        val detail = Robolectric.buildActivity(GameOrderDetailActivity::class.java, intent).setup().get()
        // 布局里按钮本就写着「立即接单」：等详情答复到了（订单编号填上）再看它
        waitUntil("detail") { detail.findViewById<TextView>(R.id.tvAccountNum).text.toString() == "订单编号：$orderId" }
        val but = detail.findViewById<TextView>(R.id.butGoReceiptOrder)
        assertEquals("立即接单", but.text.toString())
        assertTrue(but.isEnabled)
        return detail
    }

    /**
     * Idling the main looper after setText lets text watchers and posted work run, such as
     * enabling the confirm button, before the next assertion reads the UI.
     */
    private fun EditText.type(text: String) {
        setText(text)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun takeAnOrderWithItsDeposit() {
        // Sets pay password 123456 straight through the API, with an empty code, so the deposit
        // screen has a password to check against.
        call(server, "/user/updatePayPwd", mapOf("payPwd" to "123456", "code" to ""), MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY)!!)
        // Balance 100 against deposits of 10 + 20 = 30 leaves 70 after taking the order, as
        // checked further down.
        server.setBalance(taker, 100.0)
        val orderId = publish("1", "10111", "10", "20")

        val detail = openDetail("1", orderId)
        tap(detail.findViewById(R.id.butGoReceiptOrder))
        val reminder = latestDialog()
        assertEquals("接单提醒", reminder.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Ticking "no tip" writes ReceiptReminderIsShow to MMKV at once, before the dialog is
        // confirmed.
        reminder.findViewById<CheckBox>(R.id.cbNoTip).isChecked = true
        assertTrue(MMKVUtil.MKV.decodeBool("ReceiptReminderIsShow", false))
        tap(reminder.findViewById(R.id.butSure))

        val deposit = awaitStarted(PreStoreDepositActivity::class.java)
        val balance = deposit.findViewById<TextView>(R.id.tvAccountBalance)
        waitUntil("balance") { balance.text.toString() == "账户可用余额：￥100.00" }
        assertEquals("￥30.00", deposit.findViewById<TextView>(R.id.tvDepositTotal).text.toString())
        val sure = deposit.findViewById<View>(R.id.butSureRec)
        val password = deposit.findViewById<EditText>(R.id.editPayPassword)
        assertFalse(sure.isEnabled)

        // Five digits are enough to enable the button. The toasts that follow show the order of
        // checks: the agreement first, then the six-digit length, then the server's password
        // check.
        password.type("12345")
        assertTrue(sure.isEnabled)
        tap(sure)
        assertEquals("请阅读接单者协议", toast())
        deposit.findViewById<CheckBox>(R.id.tvAgreement).isChecked = true
        tap(sure)
        assertEquals("请输入6位数支付密码", toast())
        password.type("654321")
        tap(sure)
        // A wrong password is refused by the server, so the toast arrives asynchronously and the
        // test waits for it.
        waitUntil("refusal") { toast() == "支付密码错误" }
        password.type("123456")
        tap(sure)

        // Safe calls are used because the latest dialog may be one without tvScreen1 while the
        // request is still running.
        waitUntil("success dialog") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text?.toString() == "接单成功！" }
        val success = latestDialog()
        // For this game-1 order with deposits, the success button reads 开启双排 and leads to
        // DoubleRowActivity. The game-2 zero-deposit order in the next test gets 查看订单 and
        // OrderDetailActivity instead.
        assertEquals("开启双排", success.findViewById<TextView>(R.id.butSure).text.toString())
        tap(success.findViewById(R.id.butSure))
        assertEquals(orderId.toString(), nextIntent(DoubleRowActivity::class.java).getStringExtra("OrderId"))
        assertTrue(deposit.isFinishing)
        // The local database keeps a training-tip record keyed by the order id as a string; after
        // taking the order it must have status -1 and isTip 0.
        val tip = DbManagerSingle.getInstance()!!.orderTrainingTip!!.queryById(orderId.toString())
        assertEquals(-1, tip!!.status)
        assertEquals(0, tip.isTip)

        val order = server.order(orderId)
        // Status 2 is a taken order; an untaken order stays at 1, as the next test checks after a
        // refusal.
        assertEquals(2, order.status)
        assertEquals(server.user(taker).id, order.recUserId)
        assertEquals(70.0, server.user(taker).balance, 0.001)
        // 详情页收到 GameAccountDetailBus 后重新加载，按钮变成「查看订单」
        waitUntil("view order") { detail.findViewById<TextView>(R.id.butGoReceiptOrder).text.toString() == "查看订单" }
    }

    /** 没有支付密码 → 设置支付密码；余额不足 → 充值页；保证金为 0 的订单余额为 0 也能接 */
    @Test
    fun refusalsLeadToPayPasswordAndRecharge() {
        // In this test no pay password is set and no balance is given, so the first attempt fails
        // on the password and the second on the balance.
        val orderId = publish("1", "10111", "10", "20")
        val detail = openDetail("1", orderId)
        tap(detail.findViewById(R.id.butGoReceiptOrder))
        tap(latestDialog().findViewById(R.id.butSure))
        // The server's refusal is shown in a dialog whose button opens SetPayPasswordActivity.
        waitUntil("no pay password") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text?.toString() == "支付密码未设置！" }
        tap(latestDialog().findViewById(R.id.butSure))

        val set = awaitStarted(SetPayPasswordActivity::class.java)
        val first = set.findViewById<EditText>(R.id.editPayPassword)
        val second = set.findViewById<EditText>(R.id.editPayPasswordRe)
        val sure = set.findViewById<View>(R.id.butSure)
        first.type("12345")
        // With only the first field filled the button stays disabled; it enables once both fields
        // have text.
        assertFalse(sure.isEnabled)
        second.type("12345")
        assertTrue(sure.isEnabled)
        tap(sure)
        // Length is checked before the two entries are compared.
        assertEquals("请输入6位数支付密码", toast())
        first.type("123456")
        second.type("123457")
        tap(sure)
        assertEquals("两次支付密码不一致", toast())
        second.type("123456")
        tap(sure)
        waitUntil("set") { toast() == "设置支付密码成功" }
        assertTrue(set.isFinishing)
        // The server stores the pay password exactly as entered.
        assertEquals("123456", server.user(taker).payPwd)

        // 提醒本次已看过，不再弹出；余额 0 不够保证金 30
        tap(detail.findViewById(R.id.butGoReceiptOrder))
        waitUntil("no balance") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text?.toString() == "您的账户余额不足" }
        tap(latestDialog().findViewById(R.id.butSure))
        nextIntent(AccountRechargeActivity::class.java)
        // The balance refusal leaves the order untaken, at status 1.
        assertEquals(1, server.order(orderId).status)

        // With both deposits at 0, the order can be taken with a balance of 0.
        val free = publish("2", "20111", "0", "0")
        val freeDetail = openDetail("2", free)
        // No reminder dialog appears here, so the deposit screen starts directly.
        tap(freeDetail.findViewById(R.id.butGoReceiptOrder))
        val deposit = awaitStarted(PreStoreDepositActivity::class.java)
        deposit.findViewById<CheckBox>(R.id.tvAgreement).isChecked = true
        deposit.findViewById<EditText>(R.id.editPayPassword).type("123456")
        tap(deposit.findViewById(R.id.butSureRec))
        waitUntil("success dialog") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text?.toString() == "接单成功！" }
        assertEquals("查看订单", latestDialog().findViewById<TextView>(R.id.butSure).text.toString())
        tap(latestDialog().findViewById(R.id.butSure))
        assertEquals(free.toString(), nextIntent(OrderDetailActivity::class.java).getStringExtra("OrderId"))
        assertEquals(2, server.order(free).status)
    }

    /**
     * 修改支付密码：短信验证码（类型 8）、两次不一致、修改成功。
     * 以设置页（已有支付密码时）的方式打开：SetActivity 本身在 Robolectric 里建不起来（tvCancelAccount 的颜色资源）
     */
    @Test
    fun modifyThePayPasswordWithAnSmsCode() {
        // A pay password must already exist for the modify screen to have one to replace.
        call(server, "/user/updatePayPwd", mapOf("payPwd" to "123456", "code" to ""), MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY)!!)
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifyPayPasswordActivity::class.java).putExtra("BindPhone", taker)
        val modify = Robolectric.buildActivity(ModifyPayPasswordActivity::class.java, intent).setup().get()
        assertEquals(taker, modify.findViewById<TextView>(R.id.tvBindPhone).text.toString())
        tap(modify.findViewById(R.id.butSendSmsCode))
        // Waits until the server has recorded a code for the taker and the success toast has
        // appeared; the code is then read back from the server.
        waitUntil("code") { server.lastCode(taker) != null && toast() == "发送验证码成功,请注意查收" }
        modify.findViewById<EditText>(R.id.editSmsCode).type(server.lastCode(taker)!!)
        modify.findViewById<EditText>(R.id.editPayPassword).type("222222")
        modify.findViewById<EditText>(R.id.editPayPasswordRe).type("222223")
        tap(modify.findViewById(R.id.butSure))
        // The mismatch is caught locally, so the toast is checked without waiting.
        assertEquals("两次支付密码不一致，请重新输入", toast())
        modify.findViewById<EditText>(R.id.editPayPasswordRe).type("222222")
        tap(modify.findViewById(R.id.butSure))
        waitUntil("modified") { toast() == "修改支付密码成功" }
        assertTrue(modify.isFinishing)
        assertEquals("222222", server.user(taker).payPwd)
    }
}
