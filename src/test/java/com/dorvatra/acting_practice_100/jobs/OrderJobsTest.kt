/*
 * Exercises the order flows: the tabbed order lists, the order detail page with its buttons that
 * depend on role and state, revoke and exception requests, and the process screenshot page. setUp
 * starts a fresh server and logs an issuer and a booster in by SMS. Each test then prepares orders
 * with direct calls (ok, publish, take, upload, awaitingAcceptance) before signing the app in with
 * signIn and opening pages through Robolectric. Assertions check the UI (texts, visible buttons,
 * toasts, dialogs) and also the order and user records the server holds afterwards. The server
 * stops in tearDown, and the one test that swaps RxJava schedulers resets them in its own finally
 * block.
 */
package com.dorvatra.acting_practice_100.jobs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment
import client.xiudian_overseas.base.widget.NavigationBarView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.latestDialog
import com.dorvatra.acting_practice_100.AppTestSupport.loginBySms
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderApplyCancelActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderSubmitExceptionActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderTechnologicalProcessActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountInfoActivity
import com.dorvatra.acting_practice_100.ui.dialog.ShareDialog
import com.dorvatra.acting_practice_100.ui.fragment.OrderListFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.stub.server.StandInServer
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** 我的订单、订单详情及其操作、申请撤销、提交异常、技术流程截图与订单进度 */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * Created anew in every setUp and stopped in tearDown, so no users or orders carry over
     * between tests.
     */
    private lateinit var server: StandInServer
    /**
     * Tokens from the SMS logins. The test's own calls send them, and signIn copies one into the
     * app's storage.
     */
    private lateinit var issuer: String
    private lateinit var booster: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // EventBus 的默认实例跨测试保留：先前测试里没销毁的页面不再收到本测试的事件
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Both users are logged in right after the server starts, so every test has both accounts
        // and tokens before it publishes anything.
        server = AppTestSupport.startServer()
        issuer = loginBySms(server, ISSUER).getString("token")
        booster = loginBySms(server, BOOSTER).getString("token")
    }

    @After
    fun tearDown() = server.stop()

    // ---------------- 准备：测试自己对替身的调用 ----------------

    private fun ok(path: String, params: Map<String, Any?>, token: String): JSONObject {
        // Throws with the path and the full reply when code is not 1. A preparation call the
        // server refuses then stops the test at its cause, not at a later UI assertion.
        val answer = call(server, path, params, token)
        check(answer.getString("code") == "1") { "$path ${answer.toJSONString()}" }
        return answer
    }

    /** 发单者发布一个王者荣耀段位代练单（appoint 给出打手 id 时为指定单），返回订单号 */
    private fun publish(appoint: String = ""): String {
        // publishType is 1 for an open order and 2 when appoint is non-empty. Later checks rely on
        // these values: price 50 shows as ￥50.00 and grows to 60, 24 hours plus 6 becomes 30, and
        // deposits 10 and 20 give the 30 revoke limit.
        ok(
            "/game/saveGameAccount", mapOf(
                "gameTypeId" to "1", "title" to "钻石到星耀", "areaId" to 10111, "orderTypeId" to 1, "orderType" to -1,
                "price" to "50", "hour" to "24", "account" to "wz_account", "pwd" to "wz_pwd", "roleName" to "小乔",
                "efficDeposit" to "10", "safeDepostt" to "20", "workerLevel" to "0", "require" to "不要用辅助", "concatPhone" to "13900000000",
                "publishType" to if (appoint.isEmpty()) 1 else 2, "appointUserIds" to appoint, "isGoodSelect" to -1
            ), issuer
        )
        // The new order's id is taken as the last order the server holds, which assumes orders are
        // kept in creation order.
        return server.orders().last().id.toString()
    }

    /**
     * Sets PAY as the payment password only if the user has none yet, so take and the tests can
     * call it repeatedly for the same phone.
     */
    private fun setPayPwd(phone: String, token: String) {
        if (server.user(phone).payPwd.isEmpty()) ok("/user/updatePayPwd", mapOf("payPwd" to PAY), token)
    }

    /** 接单者（设好支付密码与余额）接下订单 */
    private fun take(id: String) {
        // The booster gets a pay password and a balance of 100 before taking. The later balances
        // of 160 and 110 are this 100 plus the 60 or 10 the booster earns.
        setPayPwd(BOOSTER, booster)
        server.setBalance(BOOSTER, 100.0)
        ok("/game/recAccount", mapOf("id" to id, "payPwd" to PAY), booster)
    }

    /** 测试自己上传一张图片，返回 key */
    private fun upload(): String {
        // Posts a multipart form straight to /file/multiUpload with OkHttp, without going through
        // the app. It returns the first key in data.keys, and use closes the response.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "p.png", RequestBody.create(MediaType.parse("image/png"), File(image("own.png"))))
            .addFormDataPart("sourceType", "1").build()
        val request = Request.Builder().url(server.baseUrl() + "/file/multiUpload").post(body).build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject.parseObject(it.body()!!.string()).getJSONObject("data").getJSONArray("keys").getString(0)
        }
    }

    /** 接单者上传首图、完单图并申请验收：订单待验收 */
    private fun awaitingAcceptance(id: String) {
        // Steps run as 2, 4 and then 5, so the acceptance request comes after both images exist,
        // the same order the detail page enforces.
        ok("/game/doAccount", mapOf("id" to id, "stepType" to "2", "img" to upload(), "description" to "开局"), booster)
        ok("/game/doAccount", mapOf("id" to id, "stepType" to "4", "img" to upload(), "description" to "完成"), booster)
        ok("/game/doAccount", mapOf("id" to id, "stepType" to "5", "img" to "", "description" to ""), booster)
    }

    // ---------------- 应用一侧 ----------------

    /** 应用里的登录状态（与登录成功后保存的一样） */
    private fun signIn(phone: String, token: String) {
        // The token goes under TOKEN_KEY in both MMKV and SPUtils, together with USER_ID, so app
        // code reading either store sees the session.
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, token)
        MMKVUtil.MKV.encode(Constant.USER_ID, server.user(phone).id)
        SPUtils.getInstance().put(Constant.TOKEN_KEY, token)
    }

    /** 测试做的图片：side 大时用随机像素，文件超过 100KB */
    private fun image(name: String, side: Int = 16): String {
        // The generator is seeded with side, so each size gives the same pixels every run. Side
        // 600 gives 360000 random pixels that PNG barely shrinks, while the default 16 gives 256
        // and a tiny file.
        val file = File(app.cacheDir, name)
        val random = java.util.Random(side.toLong())
        val picture = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until side) for (y in 0 until side) picture.setRGB(x, y, random.nextInt())
        ImageIO.write(picture, "png", file)
        return file.path
    }

    /**
     * Generic, so the caller names the view type, as in view<EditText>(id).
     */
    private fun <T : View> Dialog.view(id: Int): T = findViewById(id)

    /**
     * Only the latest toast is read, so each check must come right after the action that raised
     * it.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** 相册（替身）交回一张测试做的图片，结果送回发起选图的页面，等上传完成 */
    private fun pickImage(activity: Activity, name: String, side: Int = 16, uploaded: () -> Boolean) {
        // nextStartedActivity takes the next started intent off the application's list, and the
        // class check fails if another start came first. The picker's result goes back to the
        // given activity. The caller's condition, usually one picture plus the add cell making 2
        // rows, marks the upload as done.
        PictureSelector.supplyImages(image(name, side))
        val request = shadowOf(app).nextStartedActivity
        assertEquals(PictureSelectorActivity::class.java.name, request.component!!.className)
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, request).setup().get()
        shadowOf(activity).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil("upload of $name", uploaded)
    }

    /** 列表第 pos 行（先排版） */
    private fun row(list: RecyclerView, pos: Int): View {
        // Same fixed measure and layout as in the Me tests, so rows exist before their holders are
        // read. The !! throws for a position that has no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun openDetail(id: String): OrderDetailActivity {
        // The detail page is built directly with an OrderId extra instead of by navigating there.
        // A non-empty status text marks that the order has loaded.
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("OrderId", id)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        waitUntil("order detail") { text(detail, R.id.tvOrderStatusType).isNotEmpty() }
        return detail
    }

    private fun awaitStatus(detail: OrderDetailActivity, label: String) =
        waitUntil("status $label") { text(detail, R.id.tvOrderStatusType) == label }

    /**
     * Returns the labels of the visible action buttons only, in this fixed id order. Each role and
     * state can then be checked as an exact list.
     */
    private fun buttons(detail: OrderDetailActivity) = listOf(R.id.butApplyCancelOrder, R.id.butSubmitException, R.id.butApplyFinishOrder)
        .map { detail.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /** 从主页底栏「订单」进入我的订单，返回当前标签页的列表 */
    private fun myOrders(role: Int): Pair<MainActivity, ViewPager> {
        // The role is written before MainActivity is built, so the orders tab opens for it: 1
        // gives 接手的单 and 2 gives 发布的单.
        MMKVUtil.MKV.encode(Constant.APP_ROLE_CHANGE, role)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbOrder))
        return main to main.findViewById(R.id.vpOrderChildList)
    }

    private fun shownList(pager: ViewPager): OrderListFragment =
        pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListFragment

    private fun awaitRows(pager: ViewPager, count: Int): RecyclerView {
        // The recycler view or its adapter may not exist yet. The null-safe chain keeps the
        // condition false until count rows are there.
        waitUntil("$count orders") { shownList(pager).getMRecyclerView()?.adapter?.itemCount == count }
        return shownList(pager).getMRecyclerView()!!
    }

    /** 「更多」弹出的操作（弹窗盖在页面的 DecorView 上） */
    private fun popList(a: Activity): RecyclerView = a.window.decorView.findViewById(R.id.rvOrderOperation)

    /**
     * Lays the popup list out and reads each row's tvOrderName in adapter order.
     */
    private fun popItems(a: Activity): List<String> = popList(a).let { list ->
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tvOrderName).text.toString() }
    }

    // ---------------- J18 我的订单 ----------------

    @Test
    fun myOrdersListTakenAndPublishedOrdersByTab() {
        // Three orders are made: one open, one the booster takes, and one designated to the
        // booster. Only the designated and taken ones reach the booster's list, so it has 2 rows.
        publish()
        val taken = publish().also { take(it) }
        val designated = publish(appoint = server.user(BOOSTER).id)

        signIn(BOOSTER, booster)
        val (main, pager) = myOrders(1)
        assertEquals("接手的单", text(main, R.id.tvOrderTitle))
        var list = awaitRows(pager, 2)
        // 指定给我的单：「立即接单」打开订单的接单页
        assertEquals("指定单", row(list, 0).findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        tap(row(list, 0).findViewById(R.id.ivOrderMoreOperation))
        assertEquals(listOf("立即接单", "分享订单"), popItems(main))
        tap(row(popList(main), 0))
        // A designated order opens the game order page with a Long GameItemId, not the String
        // OrderId the detail page takes.
        assertEquals(designated.toLong(), awaitStarted(GameOrderDetailActivity::class.java).intent.getLongExtra("GameItemId", 0))

        val item = row(list, 1)
        assertEquals("代练中", item.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals("发单者:${server.user(ISSUER).nickName}", item.findViewById<TextView>(R.id.tvNickName).text.toString())
        // The price of 50 from publish is shown with two decimals.
        assertEquals("￥50.00", item.findViewById<TextView>(R.id.tvPrice).text.toString())

        tap(item.findViewById(R.id.ivOrderMoreOperation))
        assertEquals(listOf("双人排位", "分享订单"), popItems(main))
        tap(row(popList(main), 0))
        // Double ranking is not enabled for this order, so a dialog comes first. Confirming it
        // still opens DoubleRowActivity with the taken order's id.
        waitUntil("双排未开启") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text == "双排未开启" }
        tap(latestDialog().findViewById(R.id.butSure))
        val doubleRow = awaitStarted(DoubleRowActivity::class.java)
        assertEquals(taken, doubleRow.intent.getStringExtra("OrderId"))

        tap(item.findViewById(R.id.ivOrderMoreOperation))
        tap(row(popList(main), 1))
        assertTrue(latestDialog() is ShareDialog)
        tap(row(list, 1))
        assertEquals(taken, awaitStarted(OrderDetailActivity::class.java).intent.getStringExtra("OrderId"))


        // The same test switches to the issuer. signIn overwrites the stored session, and a new
        // MainActivity is built with role 2.
        signIn(ISSUER, issuer)
        val (main2, pager2) = myOrders(2)
        assertEquals("发布的单", text(main2, R.id.tvOrderTitle))
        // The issuer's first tab holds all 3 orders. Row 1 is the taken order and names the
        // booster.
        assertEquals("接单者:${server.user(BOOSTER).nickName}", row(awaitRows(pager2, 3), 1).findViewById<TextView>(R.id.tvNickName).text.toString())
        // 「未接手」：未接手的单和指定单
        (pager2.parent as View).findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        list = awaitRows(pager2, 2)
        assertEquals("指定单", row(list, 0).findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        val unTaken = row(list, 1)
        assertEquals("未接手", unTaken.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        tap(unTaken.findViewById(R.id.ivOrderMoreOperation))
        // For an untaken order the first entry reorders. It opens the publish page with GameID 1,
        // the gameTypeId given in publish.
        assertEquals(listOf("再来一单", "分享订单"), popItems(main2))
        tap(row(popList(main2), 0))
        assertEquals("1", awaitStarted(ReleaseAccountInfoActivity::class.java).intent.getStringExtra("GameID"))
    }

    // ---------------- J19 订单详情及其操作 ----------------

    @Test
    fun boosterWorksTheOrderFromItsDetail() {
        val id = publish().also { take(it) }
        signIn(BOOSTER, booster)
        val detail = openDetail(id)
        assertEquals("代练中", text(detail, R.id.tvOrderStatusType))
        assertTrue(text(detail, R.id.tvOrderEndTime).startsWith("还剩"))
        assertEquals(listOf("申请撤销", "提交异常", "申请完单"), buttons(detail))
        // The navigation bar's right icon opens the same more-menu as in the list.
        tap(detail.findViewById<NavigationBarView>(R.id.nav).getIvRight())
        assertEquals(listOf("双人排位", "分享订单"), popItems(detail))

        // 没有首图、完单图时申请完单：提示去上传，打开技术流程
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        // With no images uploaded, the apply button asks the user to upload instead of submitting.
        // Confirming opens the process page.
        assertEquals("申请验收", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStarted(OrderTechnologicalProcessActivity::class.java)

        // 首图、完单图：选图、上传、说明，doAccount 2 / 4
        for ((button, step) in listOf(R.id.ivFirstImg to 2, R.id.ivFinishImg to 4)) {
            tap(detail.findViewById(button))
            val dialog = latestDialog()
            val pics = dialog.view<RecyclerView>(R.id.rvAddPic)
            tap(row(pics, 0))
            // The upload counts as done when the picture list holds the image plus the add cell.
            // Submitting the dialog then disables the button once the step is recorded.
            pickImage(detail, "step$step.png") { pics.adapter!!.itemCount == 2 }
            dialog.view<EditText>(R.id.editDesc).setText("截图$step")
            tap(dialog.view(R.id.butSure))
            waitUntil("step $step") { !detail.findViewById<View>(button).isEnabled }
            assertEquals("操作成功", toast())
            // The latest process with this step number must carry the typed description.
            assertEquals("截图$step", server.order(id.toLong()).processes.last { it.step == step }.desc)
        }

        tap(detail.findViewById(R.id.butApplyFinishOrder))
        // With both images present, the same button now applies for acceptance. Afterwards it
        // cancels acceptance, and the server counts one cancellation.
        assertEquals("确定申请验收？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "待验收")
        assertEquals("申请验收成功", toast())
        assertEquals(listOf("申请撤销", "取消验收"), buttons(detail))
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "代练中")
        assertEquals(1, server.order(id.toLong()).cancelExamineCount)

        // 账号密码显示 60 秒
        val clock = TestScheduler()
        // Timers use the TestScheduler and main-thread work runs at once on trampoline, so the 60
        // second reveal can be stepped without waiting. The finally block resets both handlers so
        // later tests get the normal schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            val show = detail.findViewById<TextView>(R.id.tvShowAccountNumber)
            assertEquals("点击显示账号密码", show.text.toString())
            tap(show)
            // triggerActions runs only the actions due at time zero, which put up the first
            // countdown text.
            clock.triggerActions()
            assertEquals("60s后隐藏账号密码", show.text.toString())
            assertTrue(detail.findViewById<TextView>(R.id.tvGamePassword).transformationMethod is HideReturnsTransformationMethod)
            assertEquals("wz_pwd", text(detail, R.id.tvGamePassword))
            // Advancing the clock by 60 seconds ends the countdown and masks the password again.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            assertEquals("点击显示账号密码", show.text.toString())
            assertTrue(detail.findViewById<TextView>(R.id.tvGamePassword).transformationMethod is PasswordTransformationMethod)
        } finally {
            RxJavaPlugins.reset()
            RxAndroidPlugins.reset()
        }

        // 发单者的联系方式与关注
        tap(detail.findViewById(R.id.tvPublishShowContact))
        // Shows the contact phone given in publish.
        assertEquals("联系电话   13900000000", text(detail, R.id.tvPublishContactPhone))
        tap(detail.findViewById(R.id.tvFollowPublish))
        waitUntil("follow") { text(detail, R.id.tvFollowPublish) == "已关注" }
        assertTrue(server.user(BOOSTER).follows.contains(server.user(ISSUER).id))
    }

    @Test
    fun issuerLocksAddsMoneyAndTimeChangesThePasswordAndAccepts() {
        val id = publish().also { take(it) }
        // The issuer needs a payment password for the revoke confirmation and for adding money.
        setPayPwd(ISSUER, issuer)
        signIn(ISSUER, issuer)
        var detail = openDetail(id)
        // For the issuer the buttons do other things than for the booster. butApplyCancelOrder
        // reorders, butSubmitException revokes, and butApplyFinishOrder locks.
        assertEquals(listOf("重新发单", "申请撤销", "锁定账号"), buttons(detail))
        tap(detail.findViewById(R.id.butApplyCancelOrder))
        assertEquals("1", awaitStarted(ReleaseAccountInfoActivity::class.java).intent.getStringExtra("GameID"))
        tap(detail.findViewById(R.id.butSubmitException))
        val cancel = awaitStarted(OrderApplyCancelActivity::class.java)
        // Type 2 marks an issuer's revoke. Its income and expense titles are reversed from the
        // booster's type 1.
        assertEquals(2, cancel.intent.getIntExtra("OrderApplyCancelType", 0))
        assertEquals("我愿意给接单者支付代练费用（支出）", text(cancel, R.id.tvIncomeTitle))
        assertEquals("需要对方赔偿的保证金（收入）", text(cancel, R.id.tvExpenditureTitle))
        tap(row(cancel.findViewById(R.id.rvApplyCancelQuestion), 0))
        val pics = cancel.findViewById<RecyclerView>(R.id.rvAddPic)
        tap(row(pics, 0))
        pickImage(cancel, "issuer.png") { pics.adapter!!.itemCount == 2 }
        cancel.findViewById<EditText>(R.id.editIncome).setText("10")
        cancel.findViewById<EditText>(R.id.editExpenditure).setText("5")
        tap(cancel.findViewById(R.id.butSure))
        // The sentence puts the 5 entered as expenditure on the receiving side and the 10 income
        // as the fee paid. The dialog is dismissed, so no revoke is sent.
        assertEquals("同意撤销后，您将获得（收入）保证金5元，支付（支出）代练费10元。", latestDialog().view<TextView>(R.id.tvPasswordPayTip).text)
        latestDialog().dismiss()

        tap(detail.findViewById(R.id.butApplyFinishOrder))
        assertEquals("确定要锁定账号？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        latestDialog().view<EditText>(R.id.editLockAccountReason).setText("先停一下")
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "锁定订单")
        assertEquals(listOf("重发订单", "申请撤销", "解除锁定"), buttons(detail))
        tap(detail.findViewById(R.id.butApplyCancelOrder))
        assertEquals("1", awaitStarted(ReleaseAccountInfoActivity::class.java).intent.getStringExtra("GameID"))
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        assertEquals("确定要解除锁定？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "代练中")
        // Lock and unlock are stored as process steps 12 and 13, and no other step above 11 exists
        // on this order.
        assertEquals(listOf(12, 13), server.order(id.toLong()).processes.map { it.step }.filter { it > 11 })

        // 追加金额：输入检查、支付密码错误（替身拒绝）、成功
        tap(detail.findViewById(R.id.llAddOrderAmount))
        val amount = latestDialog()
        tap(amount.view(R.id.butSure))
        assertEquals("请输入增加金额", toast())
        amount.view<EditText>(R.id.editInCreaseAmount).setText("10")
        tap(amount.view(R.id.butSure))
        assertEquals("请输入支付密码", toast())
        amount.view<EditText>(R.id.editPayPassword).setText("123")
        tap(amount.view(R.id.butSure))
        assertEquals("请输入6位数支付密码", toast())
        amount.view<EditText>(R.id.editPayPassword).setText("654321")
        tap(amount.view(R.id.butSure))
        // 654321 passes the six-digit check but differs from PAY, so this refusal comes from the
        // server.
        waitUntil("refusal") { toast() == "支付密码错误" }
        tap(detail.findViewById(R.id.llAddOrderAmount))
        latestDialog().view<EditText>(R.id.editInCreaseAmount).setText("10")
        latestDialog().view<EditText>(R.id.editPayPassword).setText(PAY)
        tap(latestDialog().view(R.id.butSure))
        // 50 plus the 10 added gives ￥60.00.
        waitUntil("price") { text(detail, R.id.tvPrice) == "￥60.00" }
        assertEquals("增加金额成功", toast())

        // 追加时长
        tap(detail.findViewById(R.id.llAddOrderTime))
        tap(latestDialog().view(R.id.butSure))
        assertEquals("请输入增加的时间", toast())
        latestDialog().view<EditText>(R.id.editAddOrderTime).setText("6")
        tap(latestDialog().view(R.id.butSure))
        // The 24 hours from publish plus 6 give 30.
        waitUntil("hour") { text(detail, R.id.tvHour) == "30" }

        // 修改账号密码
        tap(detail.findViewById(R.id.tvShowAccountNumber))
        // For the issuer, tvShowAccountNumber opens a password-change dialog instead of the timed
        // reveal the booster gets.
        tap(latestDialog().view(R.id.butSure))
        assertEquals("请输入您的新密码", toast())
        latestDialog().view<EditText>(R.id.editModifyGameAccountPassword).setText("new_pwd")
        tap(latestDialog().view(R.id.butSure))
        waitUntil("password") { text(detail, R.id.tvGamePassword) == "new_pwd" }
        assertEquals("new_pwd", server.order(id.toLong()).pwd)

        // 待验收：「确认验收」打开验收确认（stepType 11），订单结算
        awaitingAcceptance(id)
        // awaitingAcceptance goes straight to the server, so the detail page is opened again to
        // load the new state.
        detail = openDetail(id)
        assertEquals(listOf("锁定账号", "申请撤销", "确认验收"), buttons(detail))
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        assertEquals("确定验收此订单？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "已结算")
        assertEquals("确认验收成功", toast())
        assertEquals(8, server.order(id.toLong()).status)
        // The booster ends at 160: the 100 set in take plus the 60 price after the increase.
        assertEquals(160.0, server.user(BOOSTER).balance, 0.001)
    }

    @Test
    fun issuerSeesTheDesignatedBoostersAndDeletesTheOrder() {
        val id = publish(appoint = server.user(BOOSTER).id)
        signIn(ISSUER, issuer)
        val detail = openDetail(id)
        // A designated order that nobody has taken offers its issuer only edit and delete.
        assertEquals("指定单未接手", text(detail, R.id.tvOrderStatusType))
        assertEquals(listOf("修改订单", "删除订单"), buttons(detail))

        tap(detail.findViewById(R.id.llOrderAppointReceiveUser))
        val boosters = latestDialog().view<RecyclerView>(R.id.rvSubstituteTrainer)
        // The appointed boosters load after the dialog opens, and there is exactly the one booster
        // given in publish.
        waitUntil("designated boosters") { boosters.adapter!!.itemCount == 1 }
        assertEquals(server.user(BOOSTER).nickName, row(boosters, 0).findViewById<TextView>(R.id.tvTrainerName).text.toString())
        latestDialog().dismiss()

        tap(detail.findViewById(R.id.butApplyFinishOrder))
        assertEquals("确认删除此订单？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        // Deleting finishes the page, and the server no longer returns the order.
        waitUntil("deleted") { detail.isFinishing }
        assertEquals(null, server.order(id.toLong()))
    }

    // ---------------- J20 申请撤销（及撤销中的介入、取消、同意） ----------------

    @Test
    fun boosterAppliesToRevokeThenTheSidesSettleIt() {
        val id = publish().also { take(it) }
        signIn(BOOSTER, booster)
        var detail = openDetail(id)
        tap(detail.findViewById(R.id.butApplyCancelOrder))
        val cancel = awaitStarted(OrderApplyCancelActivity::class.java)
        assertEquals(1, cancel.intent.getIntExtra("OrderApplyCancelType", 0))
        assertEquals("需要发单者支付代练费用（收入）", text(cancel, R.id.tvIncomeTitle))
        // The limits come from publish: the fee up to the 50.00 price, and the deposit up to 10
        // plus 20.
        assertEquals("请输入金额（最多50.00元）", cancel.findViewById<EditText>(R.id.editIncome).hint.toString())
        assertEquals("请输入金额（最多30元）", cancel.findViewById<EditText>(R.id.editExpenditure).hint.toString())
        val sure = cancel.findViewById<View>(R.id.butSure)

        // Question row 4 is picked. Its tip appears, and its label later prefixes the stored
        // description before the typed reason.
        tap(row(cancel.findViewById(R.id.rvApplyCancelQuestion), 4))
        assertTrue(text(cancel, R.id.tvApplyCancelTipMsg).startsWith("需要验证的订单"))
        val pics = cancel.findViewById<RecyclerView>(R.id.rvAddPic)
        tap(row(pics, 0))
        pickImage(cancel, "revoke1.png") { pics.adapter!!.itemCount == 2 }
        // The uploaded files are listed before the picture is deleted. Deleting in the app must
        // remove exactly one stored file on the server.
        val first = server.uploadedFiles().list()!!.toSet()
        tap(row(pics, 0).findViewById(R.id.ivPicDelete))
        waitUntil("delFile") { server.uploadedFiles().list()!!.size == first.size - 1 }
        tap(row(pics, 0))
        pickImage(cancel, "revoke2.png") { pics.adapter!!.itemCount == 2 }

        cancel.findViewById<EditText>(R.id.editIncome).setText(".")
        cancel.findViewById<EditText>(R.id.editExpenditure).setText("5")
        tap(sure)  // 只有小数点：不是金额，不提交
        cancel.findViewById<EditText>(R.id.editIncome).setText("60")
        // The button is enabled, yet 60 is refused on the page against the 50.00 limit, and 40 is
        // refused against the 30 limit.
        assertTrue(sure.isEnabled)
        tap(sure)
        assertEquals("支付代练费用不能超过50.00元", toast())
        cancel.findViewById<EditText>(R.id.editIncome).setText("20")
        cancel.findViewById<EditText>(R.id.editExpenditure).setText("40")
        tap(sure)
        assertEquals("赔偿的保证金不能超过30元", toast())
        cancel.findViewById<EditText>(R.id.editExpenditure).setText("5")
        cancel.findViewById<EditText>(R.id.editSupplementReason).setText("这周没空")
        tap(sure)
        val pay = latestDialog()
        assertEquals("同意撤销后，您将赔偿（支出）保证金5元，获得（收入）代练费20元。", pay.view<TextView>(R.id.tvPasswordPayTip).text)
        // Entering the six digits of PAY in the password view submits the revoke without another
        // tap.
        pay.view<EditText>(R.id.ppv).setText(PAY)
        waitUntil("revoke applied") { cancel.isFinishing }
        assertEquals("申请撤销成功", toast())
        val order = server.order(id.toLong())
        assertEquals(5, order.status)
        assertEquals(20.0, order.recUserGetAccount, 0.001)
        assertEquals(5.0, order.pubUserGetAccount, 0.001)
        // The stored description joins the question label and the supplement reason with a
        // full-width colon.
        assertEquals("没时间打：这周没空", order.processes.last().desc)

        awaitStatus(detail, "撤销中")
        assertEquals(listOf("客服介入", "取消撤销"), buttons(detail))
        // 客服介入：未到时间只有说明；到时间后申请（15），再取消介入（16）
        tap(detail.findViewById(R.id.butSubmitException))
        waitUntil("too early") { latestDialog().findViewById<TextView>(R.id.tvScreen1)?.text == "确定要客服介入？" }
        tap(latestDialog().view(R.id.butSure))
        // 24 * 3600000 ms moves the server clock 24 hours on. After that the same button opens the
        // intervention dialog.
        server.advanceClock(24 * 3600_000L)
        tap(detail.findViewById(R.id.butSubmitException))
        waitUntil("intervention dialog") { latestDialog().findViewById<View>(R.id.tvTipContentChild) != null }
        assertEquals("您的订单申请客服介入后，预计72小时处理完成！", latestDialog().view<TextView>(R.id.tvTipContent).text)
        // In this dialog butCancel carries 确定 and is the button that applies.
        assertEquals("确定", latestDialog().view<TextView>(R.id.butCancel).text)
        tap(latestDialog().view(R.id.butCancel))
        awaitStatus(detail, "待介入")
        assertEquals("申请客服介入成功", toast())
        assertEquals(listOf("取消撤销", "取消介入"), buttons(detail))
        // Cancelling the intervention returns the order to 撤销中.
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "撤销中")
        // 取消撤销（8）
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        assertEquals("确定要取消撤销？", latestDialog().view<TextView>(R.id.tvScreen1).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "代练中")

        // 发单者申请撤销后，接单者同意（14）
        setPayPwd(ISSUER, issuer)
        // The issuer's step 7 revoke offers the booster 10 and asks nothing back. The detail page
        // is reopened to load it.
        ok("/game/doAccount", mapOf("id" to id, "stepType" to "7", "img" to upload(), "descriptionTag" to "其他", "description" to "",
            "recUserGetAccount" to "10", "pubUserGetAccount" to "0", "payPwd" to PAY), issuer)
        detail = openDetail(id)
        assertEquals(listOf("客服介入", "同意撤销"), buttons(detail))
        tap(detail.findViewById(R.id.butSubmitException))
        // The dialog shows this order's agreeCancelMsg from the server.
        assertEquals(server.order(id.toLong()).agreeCancelMsg, latestDialog().view<TextView>(R.id.tvTipContent).text)
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "已撤销")
        // 100 plus the 10 agreed in the revoke gives 110.
        assertEquals(110.0, server.user(BOOSTER).balance, 0.001)
        tap(detail.findViewById(R.id.butApplyFinishOrder))  // 重发订单
        assertEquals("1", awaitStarted(ReleaseAccountInfoActivity::class.java).intent.getStringExtra("GameID"))
    }

    // ---------------- J21 提交异常（及取消异常） ----------------

    @Test
    fun boosterSubmitsAnExceptionAndCancelsIt() {
        val id = publish().also { take(it) }
        signIn(BOOSTER, booster)
        val detail = openDetail(id)
        tap(detail.findViewById(R.id.butSubmitException))
        val exception = awaitStarted(OrderSubmitExceptionActivity::class.java)
        val sure = exception.findViewById<View>(R.id.butSure)
        val pics = exception.findViewById<RecyclerView>(R.id.rvAddPic)
        // Question row 4 on this page shows a tip beginning 密码错误, which also prefixes the stored
        // description.
        tap(row(exception.findViewById(R.id.rvSubmitExceptionQuestion), 4))
        assertTrue(text(exception, R.id.tvOrderExceptionTipMsg).startsWith("密码错误"))
        tap(row(pics, 0))
        pickImage(exception, "exception1.png") { pics.adapter!!.itemCount == 2 }
        assertTrue(sure.isEnabled)
        // Deleting the only picture leaves the button enabled, but submitting then asks for at
        // least one image.
        tap(row(pics, 0).findViewById(R.id.ivPicDelete))
        tap(sure)
        assertEquals("至少需要提交一张图片", toast())

        tap(row(pics, 0))
        pickImage(exception, "exception2.png") { pics.adapter!!.itemCount == 2 }
        exception.findViewById<EditText>(R.id.editExceptionSupplementReason).setText("密码不对")
        tap(sure)
        waitUntil("exception submitted") { exception.isFinishing }
        assertEquals("提交异常成功", toast())
        assertEquals("密码错误：密码不对", server.order(id.toLong()).processes.last().desc)

        awaitStatus(detail, "异常订单")
        assertEquals(listOf("申请撤销", "取消异常"), buttons(detail))
        tap(detail.findViewById(R.id.butApplyFinishOrder))
        tap(latestDialog().view(R.id.butSure))
        // Cancelling the exception needs a reason. The empty first try only raises a toast.
        assertEquals("请输入取消异常原因", toast())
        latestDialog().view<EditText>(R.id.editCancelExceptionReason).setText("密码已改好")
        tap(latestDialog().view(R.id.butSure))
        awaitStatus(detail, "代练中")
        assertEquals("取消异常成功", toast())
    }

    // ---------------- J22 技术流程：截图与订单进度 ----------------

    @Test
    fun progressScreenshotsAreAddedFilteredAndDeleted() {
        val id = publish().also { take(it) }
        // The issuer adds a step 3 image first, so the booster's page starts with one entry that
        // is not theirs and shows no delete icon.
        ok("/game/doAccount", mapOf("id" to id, "stepType" to "3", "img" to upload(), "description" to "发单者的过程图"), issuer)
        signIn(BOOSTER, booster)
        val detail = openDetail(id)
        tap(detail.findViewById(R.id.llTechnologicalProcess))
        val process = awaitStarted(OrderTechnologicalProcessActivity::class.java)
        val pager = process.findViewById<ViewPager>(R.id.vpTechnologicalProContent)
        // Page 0 of the pager is the screenshot list. Its fragment is fetched from the adapter so
        // its recycler can be read.
        val shots = (pager.adapter!!.instantiateItem(pager, 0) as BaseListMvpFragment<*, *, *, *>).getMRecyclerView()!!
        waitUntil("screenshots") { shots.adapter!!.itemCount == 1 }
        assertEquals("只看发单者", text(process, R.id.tvOnlySeeOther))
        assertEquals(View.GONE, row(shots, 0).findViewById<View>(R.id.ivCanDelete).visibility)

        // 添加首图：两项输入检查，然后 doAccount 2
        tap(process.findViewById(R.id.tvAddOnePic))
        val dialog = latestDialog()
        tap(dialog.view(R.id.butSure))
        assertEquals("至少上传一张图片", toast())
        val pics = dialog.view<RecyclerView>(R.id.rvAddPic)
        tap(row(pics, 0))
        // A side of 600 pixels makes the file large enough for the compression checked below.
        pickImage(process, "first.png", 600) { pics.adapter!!.itemCount == 2 }
        tap(dialog.view(R.id.butSure))
        assertEquals("请输入文字说明", toast())
        dialog.view<EditText>(R.id.editDesc).setText("开局")
        tap(dialog.view(R.id.butSure))
        waitUntil("my screenshot") { shots.adapter!!.itemCount == 2 }
        // Newest entries come first, so row 0 is the booster's new first image.
        assertEquals("上传首图", row(shots, 0).findViewById<TextView>(R.id.tvTagTitle).text.toString())
        // 大于 100KB 的图先压成 JPEG 再上传
        assertTrue(server.order(id.toLong()).processes.last().imgKeys.single().endsWith(".jpg"))

        // 筛选：只看我上传的 / 只看发单者 / 再点一次回到全部
        tap(process.findViewById(R.id.tvOnlySeeMe))
        // Each filter reloads the list, so the wait checks both the count and the single row's
        // description.
        waitUntil("only mine") { shots.adapter!!.itemCount == 1 && row(shots, 0).findViewById<TextView>(R.id.tvOperationDesc).text == "开局" }
        tap(process.findViewById(R.id.tvOnlySeeOther))
        waitUntil("only the issuer's") { shots.adapter!!.itemCount == 1 && row(shots, 0).findViewById<TextView>(R.id.tvOperationDesc).text == "发单者的过程图" }
        // Tapping the active filter again clears it.
        tap(process.findViewById(R.id.tvOnlySeeOther))
        waitUntil("all") { shots.adapter!!.itemCount == 2 }

        // 删除自己的流程
        tap(row(shots, 0).findViewById(R.id.ivCanDelete))
        assertEquals("确定是否删除此流程？", latestDialog().view<TextView>(R.id.tvTipContent).text)
        tap(latestDialog().view(R.id.butSure))
        waitUntil("deleted") { shots.adapter!!.itemCount == 1 }
        assertEquals("删除流程成功", toast())

        // 订单进度：全部流程，新的在前
        tap(process.findViewById(R.id.tvOrderPro))
        val log = (pager.adapter!!.instantiateItem(pager, 1) as BaseListMvpFragment<*, *, *, *>).getMRecyclerView()!!
        // After the deletion three entries remain: publish, take and the issuer's image, listed
        // newest first.
        waitUntil("order progress") { log.adapter!!.itemCount == 3 }
        assertEquals(listOf("上传过程图", "接手订单", "发布订单"), (0 until 3).map { row(log, it).findViewById<TextView>(R.id.tvTagTitle).text.toString() })
    }

    /**
     * Fixed phones for the two accounts and the payment password both sides use. The pay dialogs
     * require PAY to be six digits.
     */
    companion object {
        const val ISSUER = "13800000001"
        const val BOOSTER = "13800000002"
        const val PAY = "123456"
    }
}
