package com.dorvatra.acting_practice_100.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.widget.NavigationBarView
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.latestDialog
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.release.OrderTaskTitleActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountCustomOrderInfoActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountInfoActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountOrderInfoActivity
import com.dorvatra.acting_practice_100.ui.dialog.OrderTypeChoiceDialog
import com.dorvatra.acting_practice_100.ui.dialog.SegmentPositionChoiceDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J16 发布订单（标准流程）与 J17 自定义订单、任务标题、修改订单 */
@RunWith(RobolectricTestRunner::class)
class PublishJobsTest {
    /**
     * A fresh server is started for each test in setUp and stopped in tearDown, so the stored
     * orders start empty every time.
     */
    private lateinit var server: StandInServer
    private lateinit var token: String
    /**
     * Id of the second logged-in user. The publisher follows this user, the appoint dialog lists
     * it, and the saved order's appointUserIds must equal it.
     */
    private lateinit var boosterId: String
    /**
     * This phone logs in last, so its token is the one written to MMKV and passed to the direct
     * server calls.
     */
    private val publisher = "13700000001"

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        // Only the booster's id is kept. Its login exists so that there is a user to follow and
        // appoint.
        boosterId = AppTestSupport.loginBySms(server, "13700000002").getJSONObject("userInfo").getString("id")
        val me = AppTestSupport.loginBySms(server, publisher)
        token = me.getString("token")
        // Stores the publisher's token and id under the app's constant keys. The server calls
        // below pass the token explicitly instead.
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, token)
        MMKVUtil.MKV.encode(Constant.USER_ID, me.getJSONObject("userInfo").getString("id"))
        // The order pages prefill these values: tests wait for QQ "123456" and assert phone
        // "13700000009".
        call(server, "/user/setConcatPhone", mapOf("phone" to "13700000009"), token)
        call(server, "/user/setConcatQQ", mapOf("QQ" to "123456"), token)
        // Following exactly one user is why the appoint dialog later waits for an item count of 1.
        call(server, "/user/attention", mapOf("userId" to boosterId, "type" to "1"), token)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs everything queued on the main looper, so posted UI reactions such as text watchers and
     * dialog updates finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the latest toast text, which is not cleared between taps. A step that shows no new
     * toast still sees the old message, which is why the modify step calls ShadowToast.reset
     * before it waits.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** 列表第 pos 项（先把列表排版出来） */
    private fun RecyclerView.item(pos: Int): View {
        // Under Robolectric the list has no real size. Measuring it exactly at 1080×6000 and
        // laying it out binds enough view holders for the position to be found; a position with no
        // bound holder makes the !! throw.
        measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY)
        )
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun EditText.type(text: String) {
        // setText fires the field's text listeners; idle lets any work they post run before the
        // caller checks enabled states or labels.
        setText(text)
        idle()
    }

    /** 区服弹框：第 os 个系统 → 它的第一个运营商 → 第一个区（thenOtherIsp：再回到运营商点第二个），确定 */
    private fun chooseArea(row: View, os: Int = 0, thenOtherIsp: Boolean = false) {
        // The content list is reused for each level: the first tap picks the system at os, the
        // next picks its first ISP, and after the areas load the first area is picked.
        tap(row)
        val dialog = latestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rvRegionalServiceContent)
        tap(list.item(os))
        tap(list.item(0))
        // Areas arrive from the server, so the helper polls until the list holds exactly three
        // entries before tapping the first one.
        waitUntil("areas") { list.adapter!!.itemCount == 3 }
        tap(list.item(0))
        if (thenOtherIsp) {
            // Goes back to the type row's second entry and taps the second content item. The
            // region label then ends without an area, as in "苹果-微信".
            tap(dialog.findViewById<RecyclerView>(R.id.rvRegionalServiceType).item(1))
            tap(list.item(1))
        }
        // Confirming writes labels such as "安卓-QQ-1区" for os 0 and "苹果-QQ-1区" for os 1.
        tap(dialog.findViewById(R.id.butSure))
    }

    /** 选择游戏（王者荣耀）→ 信息页，选订单类型（kind 0 代练 / 1 陪练 的第 typeIndex 项）与区服 */
    private fun openInfo(typeIndex: Int, kind: Int = 0): ReleaseAccountInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReleaseAccountMainActivity::class.java)
            .putExtra("isReleaseChoiceGame", true)
        // setup() runs the main activity through create, start and resume. The game list then
        // fills asynchronously, so the next line polls before tapping the first game.
        val main = Robolectric.buildActivity(ReleaseAccountMainActivity::class.java, intent).setup().get()
        val games = main.findViewById<RecyclerView>(R.id.rvClassifyTypeDetail)
        waitUntil("games") { (games.adapter?.itemCount ?: 0) > 0 }
        tap(games.item(0))
        val info = awaitStarted(ReleaseAccountInfoActivity::class.java)
        // The tap sits inside the poll and is repeated until the newest dialog really is an
        // OrderTypeChoiceDialog, because an early tap may open nothing.
        waitUntil("order types") {
            tap(info.findViewById(R.id.llOrderType))
            ShadowDialog.getLatestDialog() is OrderTypeChoiceDialog
        }
        val types = latestDialog()
        // Confirms once before any type is chosen, so the following assertion can check that the
        // dialog refuses to close.
        tap(types.findViewById(R.id.butSure))
        assertTrue(types.isShowing)  // 没选具体类型（「请选择具体代练或陪练类型」）不关闭
        // kind taps a tab in rvOrderType. With kind 0 the default first tab stays selected and no
        // tab is tapped.
        if (kind > 0) tap(types.findViewById<RecyclerView>(R.id.rvOrderType).item(kind))
        // typeIndex counts within the current tab. In the code-0 tab, 1 is peak score, 2 is hero
        // power and 3 is other; index 3 leads to the custom order page instead.
        tap(types.findViewById<RecyclerView>(R.id.rvOrderTypeContent).item(typeIndex))
        tap(types.findViewById(R.id.butSure))
        return info
    }

    @Test
    fun publishAStandardOrder() {
        val info = openInfo(1)  // 巅峰分数
        assertEquals("代练  巅峰分数", info.findViewById<TextView>(R.id.tvGameOrderType).text.toString())
        // The score section is shown only for the score-based order type.
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.llFraction).visibility)
        chooseArea(info.findViewById(R.id.llGameServiceArea))
        assertEquals("安卓-QQ-1区", info.findViewById<TextView>(R.id.tvGameServiceArea).text.toString())
        val next = info.findViewById<View>(R.id.butSubmitNext)
        info.findViewById<EditText>(R.id.editInscriptionLevel).type("100")
        info.findViewById<EditText>(R.id.editHeroNum).type("50")
        info.findViewById<EditText>(R.id.editCurrentFraction).type("1200")
        // Next stays disabled until all four numeric fields are filled; the target score is the
        // last missing one.
        assertFalse(next.isEnabled)
        info.findViewById<EditText>(R.id.editTargetFraction).type("1500")
        assertTrue(next.isEnabled)
        tap(next)

        val order = awaitStarted(ReleaseAccountOrderInfoActivity::class.java)
        val price = order.findViewById<EditText>(R.id.editPreferredPrice)
        // The server prices 1200→1500 at 45.0 with 9 hours; the price field fills asynchronously,
        // so the test polls.
        waitUntil("price") { price.text.toString() == "45.0" }
        assertEquals("9", order.findViewById<EditText>(R.id.editPreferredHour).text.toString())
        assertEquals("王者荣耀 巅峰分数 1200分→1500分", order.findViewById<TextView>(R.id.tvOrderInfoTitle).text.toString())
        waitUntil("contact") { order.findViewById<EditText>(R.id.editConcatQQ).text.toString() == "123456" }
        assertEquals("13700000009", order.findViewById<EditText>(R.id.editConcatPhone).text.toString())
        // Both deposit fields fill from a separate reply, so the test waits on safe gold before
        // reading the efficiency value.
        waitUntil("deposits") { order.findViewById<EditText>(R.id.editSafeGold).text.toString() == "20.0" }
        assertEquals("10.0", order.findViewById<EditText>(R.id.editEfficiencyGold).text.toString())

        // 低于优选价：显示优选价；「恢复」还原服务端价格
        val oldPrice = order.findViewById<TextView>(R.id.tvOldPreferredPrice)
        // 40 is below the preferred 45, so the old-price label appears.
        price.type("40")
        assertEquals(View.VISIBLE, oldPrice.visibility)
        assertEquals("优选价 ￥45.0", oldPrice.text.toString())
        // Reset puts the server price back and hides the label again.
        tap(order.findViewById(R.id.tvResetGetPrice))
        assertEquals("45.0", price.text.toString())
        assertEquals(View.GONE, oldPrice.visibility)

        order.findViewById<EditText>(R.id.editGameAccount).type("wz_account")
        order.findViewById<EditText>(R.id.editGamePassword).type("wz_pwd")
        order.findViewById<EditText>(R.id.editGameRoleName).type("角色")
        order.findViewById<EditText>(R.id.editValidPhone).type("13700000003")

        // 私有渠道：从关注的打手里指定
        val trainer = order.findViewById<TextView>(R.id.tvChoiceSubstituteTrainer)
        // Choosing a booster is refused with a toast while the private channel is unticked.
        tap(trainer)
        assertEquals("请选择私有", toast())
        tap(order.findViewById(R.id.cbPrivateChannel))
        tap(trainer)
        val appoint = latestDialog()
        val boosters = appoint.findViewById<RecyclerView>(R.id.rvSubstituteTrainer)
        // setUp followed exactly one user, so the list settles at one row.
        waitUntil("boosters") { boosters.adapter!!.itemCount == 1 }
        tap(boosters.item(0))
        tap(appoint.findViewById(R.id.butSure))
        // The label is the chosen booster's nickname followed by the count of chosen boosters.
        assertEquals("${server.userById(boosterId).nickName}(等1人)", trainer.text.toString())

        tap(order.findViewById(R.id.butSubmitNext))
        // A successful publish closes both the order page and the info page that led to it.
        waitUntil("published") { toast() == "发布成功" }
        assertTrue(order.isFinishing)
        assertTrue(info.isFinishing)
        val saved = server.orders().single()
        // A private order with an appointed booster is saved with status 51; the open-channel
        // order in checksOfTheStandardFlow is saved with 1.
        assertEquals(51, saved.status)
        assertEquals(boosterId, saved.appointUserIds)
        // goodSelect is 1 because the price was kept at the preferred 45.0. The order in
        // checksOfTheStandardFlow was lowered to 12 and is saved with 0.
        assertEquals(1, saved.goodSelect)
        assertEquals(45.0, saved.price, 0.001)
        assertEquals(2, saved.orderTypeId)
        // Android-QQ-1 gives area 10111; the iOS pick in the custom test gives 10211.
        assertEquals(10111, saved.areaId)
        assertEquals("1500", saved.attrObj.getString("targetScore"))
        assertEquals("wz_account", saved.account)
        // 发布的单（J18）里能看到它
        val mine = call(server, "/game/accountList", mapOf("pageSize" to 10, "pageNum" to 1, "type" to "1", "status" to "-1"), token)
        assertEquals(saved.id.toString(), mine.getJSONObject("data").getJSONObject("page").getJSONArray("list").getJSONObject(0).getString("id"))
    }

    /** 选择器（目标战力、陪练场次）：点开，选第 index 项（null 为不滑动），确定 */
    private fun pick(row: View, index: Int?) {
        tap(row)
        val dialog = latestDialog()
        if (index != null) {
            // The picker's first child is taken to be its ListView.
            val list = dialog.findViewById<ViewGroup>(R.id.optionspicker).getChildAt(0) as ListView
            // getChildAt counts visible rows, not adapter positions. The two match here only
            // because the list has not been scrolled, and the isShown check guards that.
            assertTrue(list.getChildAt(index).isShown)
            list.performItemClick(list.getChildAt(index), index, index.toLong())
        }
        tap(dialog.findViewById(R.id.butSure))
    }

    /** 再次打开选择器不滑动就确定：得到它显示的第一项，而非上次选的 */
    @Test
    fun reopenedPickersGiveTheirFirstEntry() {
        val info = openInfo(2)  // 英雄战力
        info.findViewById<EditText>(R.id.editCurrentGlory).type("5000")
        val targetGlory = info.findViewById<TextView>(R.id.editTargetGlory)
        pick(info.findViewById(R.id.llTargetGlory), 2)
        // With the current power at 5000, the picker's rows start at 5100 and rise by 100, so
        // index 2 gives 5300.
        assertEquals("5300", targetGlory.text.toString())
        pick(info.findViewById(R.id.llTargetGlory), null)
        // Confirming without a selection yields the first row, 5100, not the earlier 5300.
        assertEquals("5100", targetGlory.text.toString())

        // Switches the same info page to accompany sessions without reopening it.
        tap(info.findViewById(R.id.llOrderType))
        val types = latestDialog()
        tap(types.findViewById<RecyclerView>(R.id.rvOrderType).item(1))  // 陪练
        tap(types.findViewById<RecyclerView>(R.id.rvOrderTypeContent).item(1))  // 陪练场次
        tap(types.findViewById(R.id.butSure))
        val count = info.findViewById<TextView>(R.id.tvAccompanyPracticeCount)
        pick(info.findViewById(R.id.llAccompanyPracticeCount), 2)
        assertEquals("3场", count.text.toString())
        pick(info.findViewById(R.id.llAccompanyPracticeCount), null)
        // Index 2 gave "3场"; reopening and confirming gives the first row, "1场".
        assertEquals("1场", count.text.toString())
    }

    /** 信息页 baseInfoVerification 的分数与铭文检查；订单页的手机号、QQ 检查、非优选价与服务端拒绝 */
    @Test
    fun checksOfTheStandardFlow() {
        val info = openInfo(1)
        chooseArea(info.findViewById(R.id.llGameServiceArea))
        val next = info.findViewById<View>(R.id.butSubmitNext)
        val inscription = info.findViewById<EditText>(R.id.editInscriptionLevel)
        val current = info.findViewById<EditText>(R.id.editCurrentFraction)
        val target = info.findViewById<EditText>(R.id.editTargetFraction)
        // Inscription 151 is invalid in every case below, yet its message appears only in the last
        // one. This shows that the score checks run before the inscription check.
        inscription.type("151")
        info.findViewById<EditText>(R.id.editHeroNum).type("50")
        for ((cur, tar, msg) in listOf(
            Triple("900", "1500", "当前分数不能低于1000"),
            Triple("3100", "3200", "当前分数不能高于3000"),
            Triple("1500", "1500", "目标分数须大于当前分数"),
            Triple("1500", "3100", "目标分数不能高于3000"),
            Triple("1500", "1600", "铭文等级在1-150之间")
        )) {
            current.type(cur)
            target.type(tar)
            tap(next)
            assertEquals(msg, toast())
        }
        // 150 is the top of the allowed 1–150 range, so Next now proceeds.
        inscription.type("150")
        tap(next)

        val order = awaitStarted(ReleaseAccountOrderInfoActivity::class.java)
        val price = order.findViewById<EditText>(R.id.editPreferredPrice)
        // 1500→1600 is priced at 15.0, against 45.0 for the 300-point climb.
        waitUntil("price") { price.text.toString() == "15.0" }
        waitUntil("contact") { order.findViewById<EditText>(R.id.editConcatQQ).text.toString() == "123456" }
        price.type(".")  // 只有小数点：不是价格，按低于优选价显示
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.tvOldPreferredPrice).visibility)
        // 12 is below the preferred 15.0, so the saved goodSelect is 0.
        price.type("12")
        order.findViewById<EditText>(R.id.editGameAccount).type("acc")
        order.findViewById<EditText>(R.id.editGamePassword).type("pwd")
        order.findViewById<EditText>(R.id.editGameRoleName).type("角色")
        val validPhone = order.findViewById<EditText>(R.id.editValidPhone)
        val concatPhone = order.findViewById<EditText>(R.id.editConcatPhone)
        val qq = order.findViewById<EditText>(R.id.editConcatQQ)
        val submit = order.findViewById<View>(R.id.butSubmitNext)
        // Seven digits is too short for a login phone; the check fails before the contact phone is
        // examined.
        validPhone.type("1370000")
        tap(submit)
        assertEquals("请输入正确登录验证手机号", toast())
        validPhone.type("13700000003")
        concatPhone.type("12345")
        tap(submit)
        assertEquals("请输入正确联系电话", toast())
        concatPhone.type("13700000009")
        qq.type("01")
        tap(submit)
        assertEquals("请输入正确的QQ号", toast())
        qq.type("123456")
        // 私有却没有指定打手：服务端拒绝
        tap(order.findViewById(R.id.cbPrivateChannel))
        tap(submit)
        waitUntil("refusal") { toast() == "请选择私有" }
        assertTrue(server.orders().isEmpty())
        // Switching to the open channel drops the need for an appointed booster.
        tap(order.findViewById(R.id.cbOpenChannel))
        tap(submit)
        waitUntil("published") { toast() == "发布成功" }
        val saved = server.orders().single()
        assertEquals(0, saved.goodSelect)
        assertEquals(12.0, saved.price, 0.001)
        assertEquals(1, saved.status)
    }

    /** 陪玩上分：目标段位就在默认的第一类里选，带回这一类的 level */
    @Test
    fun accompanyTargetPickedInTheFirstTypeCarriesItsLevel() {
        // kind 1 opens the accompany tab, and its first type is play-for-rank.
        val info = openInfo(0, kind = 1)
        assertEquals("陪练  陪玩上分", info.findViewById<TextView>(R.id.tvGameOrderType).text.toString())
        // The tap is repeated inside the poll until the segment dialog is really shown.
        waitUntil("levels") {
            tap(info.findViewById(R.id.llChoiceTargetAccompanyPracticeCurrentLevel))
            ShadowDialog.getLatestDialog() is SegmentPositionChoiceDialog
        }
        val segment = latestDialog()
        val rows = segment.findViewById<RecyclerView>(R.id.rvSegmentPositionContent)
        // Row 0 is the first segment type; its nested flex list's second entry is Bronze II.
        tap(rows.item(0).findViewById<RecyclerView>(R.id.rvFlex).item(1))
        tap(segment.findViewById(R.id.butSure))
        assertEquals("青铜  青铜II", info.findViewById<TextView>(R.id.tvTargetAccompanyPracticeCurrentLevel).text.toString())
        // The level read from the info page's data object is 1 for this pick.
        assertEquals(1, info.infoBaseBeen.segmentCurrentLevel)
    }

    /** 其他代练 → 自定义订单页：任务标题页、区服、价格时长 → 发布；再从修改入口改价 */
    @Test
    fun publishACustomOrderAndModifyIt() {
        // The returned info page is not needed: "other" opens the custom order page instead.
        openInfo(3)  // 其他代练
        val custom = awaitStarted(ReleaseAccountCustomOrderInfoActivity::class.java)
        // Safe gold 20.0 is the default from the game config and replaces the wait for the config
        // reply.
        waitUntil("config") { custom.findViewById<EditText>(R.id.editSafeGold).text.toString() == "20.0" }
        waitUntil("contact") { custom.findViewById<EditText>(R.id.editConcatQQ).text.toString() == "123456" }
        assertEquals(View.VISIBLE, custom.findViewById<View>(R.id.llSubstituteTrainingAccountInfo).visibility)

        tap(custom.findViewById(R.id.llOrderTaskTitle))
        val titlePage = awaitStarted(OrderTaskTitleActivity::class.java)
        titlePage.findViewById<EditText>(R.id.editOrderTaskTitle).type("五排上王者")
        // The counter shows the five typed characters against a limit of 50.
        assertEquals("5/50", titlePage.findViewById<TextView>(R.id.tvTitleNum).text.toString())
        // The right nav action closes the title page and hands the title back to the custom page.
        tap(titlePage.findViewById(R.id.tvRight))
        assertTrue(titlePage.isFinishing)
        assertEquals("五排上王者", custom.findViewById<TextView>(R.id.tvOrderTaskTitle).text.toString())

        chooseArea(custom.findViewById(R.id.llCustomOrderInfoGameServiceArea), os = 1)
        assertEquals("苹果-QQ-1区", custom.findViewById<TextView>(R.id.tvCustomOrderInfoGameServiceArea).text.toString())
        custom.findViewById<EditText>(R.id.editCustomOrderPrice).type("88")
        custom.findViewById<EditText>(R.id.editEfficiencyGold).type("8")
        custom.findViewById<EditText>(R.id.editSafeGold).type("12")
        custom.findViewById<EditText>(R.id.editCustomOrderHour).type("24")
        custom.findViewById<EditText>(R.id.editGameAccount).type("acc")
        custom.findViewById<EditText>(R.id.editGamePassword).type("pwd")
        custom.findViewById<EditText>(R.id.editGameRoleName).type("角色")
        custom.findViewById<EditText>(R.id.editValidPhone).type("13700000003")
        val submit = custom.findViewById<View>(R.id.butSubmitNext)
        assertTrue(submit.isEnabled)
        // The submit button is enabled, yet a non-numeric QQ is still rejected when tapped.
        custom.findViewById<EditText>(R.id.editConcatQQ).type("abc")
        tap(submit)
        assertEquals("请输入正确的QQ号", toast())
        custom.findViewById<EditText>(R.id.editConcatQQ).type("123456")
        // 选了区又换了运营商：先前的区作废，后端拒绝
        chooseArea(custom.findViewById(R.id.llCustomOrderInfoGameServiceArea), os = 1, thenOtherIsp = true)
        assertEquals("苹果-微信", custom.findViewById<TextView>(R.id.tvCustomOrderInfoGameServiceArea).text.toString())
        tap(submit)
        waitUntil("refusal") { toast() == "请选择游戏区服" }
        assertTrue(server.orders().isEmpty())
        chooseArea(custom.findViewById(R.id.llCustomOrderInfoGameServiceArea), os = 1)
        tap(submit)
        waitUntil("published") { toast() == "发布成功" }
        assertTrue(custom.isFinishing)
        val saved = server.orders().single()
        assertEquals("五排上王者", saved.title)
        // Type 4 with orderType 1 is what index 3 of the code-0 tab produces.
        assertEquals(4, saved.orderTypeId)
        assertEquals(1, saved.orderType)
        assertEquals(88.0, saved.price, 0.001)
        assertEquals(24, saved.hour)
        assertEquals(10211, saved.areaId)

        // 发单者在订单详情里「修改订单」→ 确认 → 自定义订单页（修改）
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra("OrderId", saved.id.toString())
        // The detail page is built directly with the stored id as a string extra.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        val modifyButton = detail.findViewById<TextView>(R.id.butSubmitException)
        // The button reads "修改订单" only after the detail loads for the publisher, so the test polls
        // on its text.
        waitUntil("detail") { modifyButton.text.toString() == "修改订单" }
        tap(modifyButton)
        assertEquals("确认修改此订单？", latestDialog().findViewById<TextView>(R.id.tvScreen1).text.toString())
        tap(latestDialog().findViewById(R.id.butSure))
        val modify = awaitStarted(ReleaseAccountCustomOrderInfoActivity::class.java)
        val modPrice = modify.findViewById<EditText>(R.id.editCustomOrderPrice)
        // In modify mode the page fills from the order and shows amounts with two decimals, such
        // as "88.00".
        waitUntil("detail") { modPrice.text.toString() == "88.00" }
        assertEquals("五排上王者", modify.findViewById<TextView>(R.id.tvOrderTaskTitle).text.toString())
        assertEquals("acc", modify.findViewById<EditText>(R.id.editGameAccount).text.toString())
        assertEquals("确认修改", (modify.findViewById<View>(R.id.butSubmitNext) as TextView).text.toString())
        // 游戏配置到了之后，仍是这一单自己的保证金
        waitUntil("config") { modify.findViewById<TextView>(R.id.tvTitle).text.toString() == "王者荣耀" }
        assertEquals("12.00", modify.findViewById<EditText>(R.id.editSafeGold).text.toString())
        assertEquals("8.00", modify.findViewById<EditText>(R.id.editEfficiencyGold).text.toString())
        modPrice.type("99")
        // Clears the earlier "发布成功" toast so the wait below cannot pass on the old toast.
        ShadowToast.reset()
        tap(modify.findViewById(R.id.butSubmitNext))
        waitUntil("modified") { toast() == "发布成功" }
        // Still one order: the modify call updates the stored order in place and keeps its title
        // and type.
        assertEquals(1, server.orders().size)
        assertEquals(99.0, server.order(saved.id).price, 0.001)
        assertEquals("五排上王者", server.order(saved.id).title)
        assertEquals(4, server.order(saved.id).orderTypeId)

        // 详情右上角「更多」→「再来一单」重新打开发布流程
        detail.findViewById<NavigationBarView>(R.id.nav).getIvRight().performClick()
        // The right nav icon opens the operation list; idle lets it show before the list is read.
        idle()
        val operations = detail.findViewById<RecyclerView>(R.id.rvOrderOperation)
        assertEquals("再来一单", (operations.item(0).findViewById<TextView>(R.id.tvOrderName)).text.toString())
        tap(operations.item(0))
        val again = awaitStarted(ReleaseAccountInfoActivity::class.java)
        // "再来一单" reopens the info page for the same game, passing type value 1 and game id "1".
        assertEquals(1, again.intent.getIntExtra("GameTypeVal", -1))
        assertEquals("1", again.intent.getStringExtra("GameID"))
    }
}
