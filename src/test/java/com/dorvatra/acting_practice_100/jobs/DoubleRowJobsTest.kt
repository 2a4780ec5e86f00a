/*
 * JobsKit creates server-side fixtures through direct calls: users with a pay password and a
 * balance, plus published and taken orders. It also offers UI helpers for opening activities,
 * laying out views, reading list rows and toasts. DoubleRowJobsTest sets up one issuer, two
 * boosters and two orders, with B already holding order B, then drives the double-row screens. Its
 * tests cover enabling from order detail, rejected and accepted configurations, closing,
 * requesting another order, cancelling and agreeing, and reaching the page after a successful
 * take. Server state is checked through isOpen and server.order, and UI state through toasts,
 * dialogs and list text.
 */
package com.dorvatra.acting_practice_100.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.click
import com.dorvatra.acting_practice_100.AppTestSupport.latestDialog
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.PreStoreDepositActivity
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.order.RequestDoubleRowActivity
import com.dorvatra.acting_practice_100.ui.dialog.ChoiceGoodPositionDialog
import com.dorvatra.acting_practice_100.ui.dialog.SegmentPositionChoiceDialog
import com.dorvatra.acting_practice_100.ui.fragment.DoubleRowOthersRequestFragment
import com.dorvatra.acting_practice_100.ui.fragment.MeSponsorFragment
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

/** 测试里的用户、订单与界面小工具（双排与社交两组测试共用） */
internal object JobsKit {
    /**
     * The same pay password is set for every user, passed by take to recAccount, and typed on the
     * deposit page.
     */
    const val PAY_PWD = "123456"

    /** 注册并登录一位用户，设好支付密码，返回 token 与 id */
    fun user(server: StandInServer, phone: String): Pair<String, String> {
        val login = AppTestSupport.loginBySms(server, phone)
        val token = login.getString("token")
        // The new pay password is sent with an empty code, and each user's balance is set to 500.0
        // directly on the server.
        call(server, "/user/updatePayPwd", mapOf("payPwd" to PAY_PWD, "code" to ""), token)
        server.setBalance(phone, 500.0)
        // The pair is (token, user id), the order session and the tests read it in.
        return token to login.getJSONObject("userInfo").getString("id")
    }

    /** 应用登录后记下的会话（如同各登录 Model 所存） */
    fun session(user: Pair<String, String>) {
        // The token is written to both MMKV and SPUtils under TOKEN_KEY, while the user id goes
        // only to MMKV.
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, user.first)
        MMKVUtil.MKV.encode(Constant.USER_ID, user.second)
        SPUtils.getInstance().put(Constant.TOKEN_KEY, user.first)
    }

    /** 发单者发一个王者荣耀段位代练单（发单页保存的键），返回订单 id */
    fun publish(server: StandInServer, token: String, title: String): Long {
        // Every listing uses the same fields except the title: game type 1, price 50, 24 hours,
        // and attrObj as nested JSON with level ids 1 to 5. The title is how the new order's id is
        // found afterwards.
        val answer = call(server, "/game/saveGameAccount", mapOf(
            "gameTypeId" to "1", "areaId" to "10111", "orderTypeId" to "1", "orderType" to "1", "title" to title,
            "price" to "50", "hour" to "24", "account" to "wz001", "pwd" to "pw001", "efficDeposit" to "10",
            "safeDepostt" to "20", "publishType" to "1", "concatPhone" to "13900000000", "concatQQ" to "123456",
            "attrObj" to JSONObject(mapOf("startLevelId" to 1, "targetLevelId" to 5))
        ), token)
        check(answer.getString("code") == "1") { answer.toJSONString() }
        // Picks the newest order with this title, which is why setUp uses distinct titles. last
        // throws if no order has the title.
        return server.orders().last { it.title == title }.id
    }

    fun take(server: StandInServer, token: String, orderId: Long) {
        // Takes the order as the token's user, paying with PAY_PWD, and any answer code other than
        // "1" fails.
        val answer = call(server, "/game/recAccount", mapOf("id" to orderId.toString(), "payPwd" to PAY_PWD), token)
        check(answer.getString("code") == "1") { answer.toJSONString() }
    }

    fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        // Int and Long extras keep their type, and anything else is stored as its toString. For
        // example, "GameItemId" to orderA is put as a Long, while "OrderId" to orderA.toString()
        // is put as a String.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else if (v is Long) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** 量好摆好一棵 View（Robolectric 不会自动为后加的内容排版） */
    fun layout(root: View) {
        // Width is exactly 1080 px and height is at most 6000 px. Rows that would lie past that
        // height may get no view holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    /** 列表第 pos 项的 View */
    fun item(rv: RecyclerView, pos: Int): View {
        // The whole window tree is laid out first so the list binds holders. The !! throws when
        // position pos has no holder, and inside waitUntil that just counts as not yet true.
        layout(rv.rootView)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** 列表第 pos 项的文字 id 上显示的文字（数据未到、列表只有空视图时为 null） */
    fun text(rv: RecyclerView, pos: Int, id: Int): String? = item(rv, pos).findViewById<TextView>(id)?.text?.toString()

    /**
     * Returns the latest toast's text, or null if none was shown since the last reset.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** 依附在页面上的操作 pop 里点第 pos 项 */
    fun popItem(activity: Activity, pos: Int) {
        val rv = activity.window.decorView.findViewById<RecyclerView>(R.id.rvOrderOperation)
        click(item(rv, pos))
    }

    fun typeIn(edit: EditText, text: String) {
        // The text is set in one step, with no simulated keystrokes.
        edit.setText(text)
    }
}

/** J23 双排：配置（擅长位置 → 段位）、关闭、请求双排、我发起的（撤销）、他人请求（同意） */
@RunWith(RobolectricTestRunner::class)
class DoubleRowJobsTest {
    private lateinit var server: StandInServer
    private lateinit var boosterA: Pair<String, String>
    private lateinit var boosterB: Pair<String, String>
    /**
     * Order ids come from publish and are reassigned in every setUp.
     */
    private var orderA = 0L
    private var orderB = 0L

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val issuer = JobsKit.user(server, "13800000010")
        boosterA = JobsKit.user(server, "13800000011")
        boosterB = JobsKit.user(server, "13800000012")
        orderA = JobsKit.publish(server, issuer.first, "王者上星耀A")
        orderB = JobsKit.publish(server, issuer.first, "王者上星耀B")
        // Only booster B takes an order here. Tests that need A on order A take it themselves, or
        // take it through the UI.
        JobsKit.take(server, boosterB.first, orderB)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Configures double play through the server with level id 1 and a comma-separated goodAt list.
     * The asserts below show "3" displayed as 中单 and "4,5" as 辅助、下路.
     */
    private fun configure(token: String, orderId: Long, goodAt: String) =
        call(server, "/game/saveDoublePlay", mapOf("accountId" to orderId.toString(), "levelId" to "1", "goodAt" to goodAt), token)

    /**
     * Always queries as booster A and reads data.openDoublePlay, which is false when the field is
     * absent.
     */
    private fun isOpen(orderId: Long) = call(server, "/game/isOpenDoublePlay", mapOf("accountId" to orderId.toString()), boosterA.first)
        .getJSONObject("data").getBooleanValue("openDoublePlay")

    /** 订单详情 → 更多 → 双人排位 */
    private fun doubleRowFromOrderDetail(): OrderDetailActivity {
        JobsKit.session(boosterA)
        val detail = JobsKit.open(OrderDetailActivity::class.java, "OrderId" to orderA.toString())
        waitUntil("order detail") { detail.findViewById<TextView>(R.id.tvGameDescribeTitle).text.isNotEmpty() }
        click(detail.findViewById(R.id.ivRight))
        JobsKit.popItem(detail, 0)
        return detail
    }

    /** 擅长位置弹窗里选 positions，确定后在段位弹窗里选第一个段位（或不选；thenOtherType：选后又点第二类段位） */
    private fun chooseConfig(positions: List<Int>, pickLevel: Boolean, thenOtherType: Boolean = false) {
        // Checks both the dialog type and isShowing, because latestDialog may still return an
        // earlier dialog. Clicking a position item toggles that position. The level choice is the
        // first item of the nested rvFlex list in the first content row, and thenOtherType then
        // switches to the second type tab.
        waitUntil("good-position dialog") { latestDialog() is ChoiceGoodPositionDialog && latestDialog().isShowing }
        val goodAt = latestDialog()
        val rv = goodAt.findViewById<RecyclerView>(R.id.rvSubstituteTrainer)
        positions.forEach { click(JobsKit.item(rv, it)) }
        click(goodAt.findViewById(R.id.butSure))
        val segment = latestDialog()
        assertTrue(segment is SegmentPositionChoiceDialog)
        if (pickLevel) {
            val content = segment.findViewById<RecyclerView>(R.id.rvSegmentPositionContent)
            val flex = JobsKit.item(content, 0).findViewById<RecyclerView>(R.id.rvFlex)
            click(JobsKit.item(flex, 0))
        }
        if (thenOtherType) click(JobsKit.item(segment.findViewById(R.id.rvSegmentPositionType), 1))
        click(segment.findViewById(R.id.butSure))
    }

    @Test
    fun configuresFromOrderDetailThenClosesIt() {
        JobsKit.take(server, boosterA.first, orderA)
        doubleRowFromOrderDetail()
        // 双排未开启 → 开启
        waitUntil("not open") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text == "双排未开启" }
        click(latestDialog().findViewById(R.id.butSure))
        val doubleRow = awaitStarted(DoubleRowActivity::class.java)
        // GameId 1 matches the gameTypeId that publish used.
        assertEquals(1, doubleRow.intent.getIntExtra("GameId", 0))

        // 不选位置也不选段位：后端拒绝，仍未配置
        chooseConfig(emptyList(), pickLevel = false)
        waitUntil("refusal") { JobsKit.toast() == "请选择段位" }
        // After the refusal, the server still reports double play off.
        assertFalse(isOpen(orderA))

        // 选了段位又换到另一类：先前选的段位作废，同样被拒
        ShadowToast.reset()
        // tap clears the reset button's last-click time, so the two presses in this test both
        // register.
        AppTestSupport.tap(doubleRow.findViewById(R.id.llResetDoublePlay))
        chooseConfig(listOf(0), pickLevel = true, thenOtherType = true)
        waitUntil("refusal again") { JobsKit.toast() == "请选择段位" }
        assertFalse(isOpen(orderA))

        // 重新配置：上单、打野，青铜III
        AppTestSupport.tap(doubleRow.findViewById(R.id.llResetDoublePlay))
        // Positions 0 and 1 with the first level show as 上单、打野 and 青铜III in the explanation below.
        chooseConfig(listOf(0, 1), pickLevel = true)
        val explain = doubleRow.findViewById<TextView>(R.id.tvPositionAndSegmentExplain)
        waitUntil("config shown") { explain.text.contains("擅长位置") }
        assertEquals("配置双排成功", JobsKit.toast())
        assertEquals("当前段位：青铜III    擅长位置：上单、打野", explain.text.toString())
        assertTrue(isOpen(orderA))

        // Closing asks for confirmation. After confirming, the page finishes and the server
        // reports double play off.
        click(doubleRow.findViewById(R.id.llCloseDoubleRow))
        assertEquals("关闭双排", latestDialog().findViewById<TextView>(R.id.tvScreen1).text.toString())
        assertEquals("取消", latestDialog().findViewById<TextView>(R.id.butCancel).text.toString())
        click(latestDialog().findViewById(R.id.butSure))
        waitUntil("closed") { doubleRow.isFinishing }
        assertEquals("关闭双排成功", JobsKit.toast())
        assertFalse(isOpen(orderA))
    }

    @Test
    fun requestsAnotherOrderCancelsAndAgrees() {
        JobsKit.take(server, boosterA.first, orderA)
        // Both orders are configured through the server. A's detail therefore goes straight to
        // DoubleRowActivity with its configuration, and order B can appear as a candidate.
        configure(boosterA.first, orderA, "3")
        configure(boosterB.first, orderB, "4,5")
        doubleRowFromOrderDetail()
        // 已开启：直接进双排页，显示已有配置
        val doubleRow = awaitStarted(DoubleRowActivity::class.java)
        val explain = doubleRow.findViewById<TextView>(R.id.tvPositionAndSegmentExplain)
        waitUntil("config") { explain.text.contains("中单") }

        click(doubleRow.findViewById(R.id.ivRight))
        val request = awaitStarted(RequestDoubleRowActivity::class.java)
        val candidates = request.findViewById<RecyclerView>(R.id.lv)
        // Waits for a non-empty adapter and for a row that actually has tvGameDescribe. A list
        // showing only its empty-state view also has an item, but that item lacks tvGameDescribe.
        waitUntil("candidates") { (candidates.adapter?.itemCount ?: 0) > 0 && JobsKit.text(candidates, 0, R.id.tvGameDescribe) != null }
        assertEquals("王者上星耀B", JobsKit.text(candidates, 0, R.id.tvGameDescribe))
        assertEquals("擅长位置：辅助、下路", JobsKit.text(candidates, 0, R.id.tvGoodPosition))
        click(JobsKit.item(candidates, 0).findViewById(R.id.butRequestDoubleRow))
        waitUntil("applied") { JobsKit.toast() == "请求双排发起成功" }
        waitUntil("waiting") { JobsKit.text(candidates, 0, R.id.butRequestDoubleRow) == "等待同意" }

        // 我发起的：等待处理 → 撤销
        val sent = doubleRow.supportFragmentManager.fragments.filterIsInstance<MeSponsorFragment>()[0].requireView().findViewById<RecyclerView>(R.id.lv)
        waitUntil("my request") { sent.adapter!!.itemCount > 0 && JobsKit.text(sent, 0, R.id.tvStatus) == "等待处理" }
        click(JobsKit.item(sent, 0).findViewById(R.id.butSendMsg))
        waitUntil("cancelled") { JobsKit.text(sent, 0, R.id.tvStatus) == "已撤销" }

        // 他人请求：B 向本单请求，A 同意后看到对方联系方式
        val applied = call(server, "/game/applyDoublePlay", mapOf("id" to orderA.toString(), "accountId" to orderB.toString()), boosterB.first)
        assertEquals("1", applied.getString("code"))
        click(doubleRow.findViewById(R.id.tvOthersRequest))
        val others = doubleRow.supportFragmentManager.fragments.filterIsInstance<DoubleRowOthersRequestFragment>()[0].requireView().findViewById<RecyclerView>(R.id.lv)
        waitUntil("others' request") { others.adapter!!.itemCount > 0 && JobsKit.text(others, 0, R.id.tvStatus) == "等待处理" }
        click(JobsKit.item(others, 0).findViewById(R.id.butAgree))
        waitUntil("agreed") { JobsKit.text(others, 0, R.id.tvStatus) == "已同意" }
        // Once A agrees, the row shows the requesting booster's phone.
        assertEquals("对方电话：13800000012", JobsKit.text(others, 0, R.id.tvConcatPhone))
    }

    @Test
    fun receiveSuccessDialogOpensDoubleRowForTheOrdersGame() {
        JobsKit.session(boosterA)
        MMKVUtil.MKV.encode("ReceiptReminderIsShow", true)
        // GameItemId goes through open's Long branch. The listing counts as loaded when
        // tvAccountNum shows the order number.
        val detail = JobsKit.open(GameOrderDetailActivity::class.java, "GameId" to "1", "GameItemId" to orderA)
        waitUntil("listing") { detail.findViewById<TextView>(R.id.tvAccountNum).text.toString() == "订单编号：$orderA" }
        assertEquals("立即接单", detail.findViewById<TextView>(R.id.butGoReceiptOrder).text.toString())
        click(detail.findViewById(R.id.butGoReceiptOrder))
        val deposit = awaitStarted(PreStoreDepositActivity::class.java)
        // Accepts the agreement, enters the pay password, then confirms the take.
        click(deposit.findViewById(R.id.tvAgreement))
        JobsKit.typeIn(deposit.findViewById(R.id.editPayPassword), JobsKit.PAY_PWD)
        click(deposit.findViewById(R.id.butSureRec))
        // Needs both conditions: the server order at status 2, and the dialog's confirm button
        // reading 开启双排. The ?. makes a missing button count as false rather than throw.
        waitUntil("taken") { server.order(orderA).status == 2 && latestDialog().findViewById<TextView>(R.id.butSure)?.text == "开启双排" }
        click(latestDialog().findViewById(R.id.butSure))

        val doubleRow = awaitStarted(DoubleRowActivity::class.java)
        assertEquals(1, doubleRow.intent.getIntExtra("GameId", 0))
        // Position 2 with the first level; the explanation then shows 中单.
        chooseConfig(listOf(2), pickLevel = true)
        val explain = doubleRow.findViewById<TextView>(R.id.tvPositionAndSegmentExplain)
        waitUntil("config shown") { explain.text.contains("中单") }
    }
}
