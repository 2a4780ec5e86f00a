/*
 * Runs the order hall and the pages next to it end to end under Robolectric. Each test publishes
 * orders as one user through the server's /game/saveGameAccount. It then opens MainActivity or a
 * follow-on activity and checks which order titles the app lists after sorting, filtering,
 * searching, collecting or browsing. Each test has its own server and the publisher's token and
 * id, set in setUp. The app stays a guest unless signInBooster writes the second user's session
 * into MMKV before an activity is built. List checks all go through titles, which reads only rows
 * RecyclerView has laid out, so the tall screen qualifier on the class keeps every row of these
 * small lists on screen.
 */
package com.dorvatra.acting_practice_100.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.click
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RegionalServiceChoiceContentBeen
import com.dorvatra.acting_practice_100.ui.activity.GameListActivity
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.PreStoreDepositActivity
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.activity.SearchActivity
import com.dorvatra.acting_practice_100.ui.activity.use.IssuerBrowseRecordsActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyCollectionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.OrderReceiveBrowseRecordsActivity
import com.dorvatra.acting_practice_100.ui.activity.use.PersonalPageActivity
import com.dorvatra.acting_practice_100.ui.fragment.HomeFragment
import com.dorvatra.acting_practice_100.ui.fragment.IssuerFragment
import com.dorvatra.acting_practice_100.ui.fragment.SubstituteTrainingFragment
import com.dorvatra.acting_practice_100.ui.fragment.SubstituteTrainingListFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.stub.server.StandInServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 接单大厅、搜索、全部游戏与单个游戏的订单、订单详情（浏览记录、收藏）、我的收藏、浏览记录 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class HallJobsTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no order, user or record carries over
     * from one test to the next.
     */
    private lateinit var server: StandInServer
    /**
     * Session of phone 13800000001, used only for direct server calls such as publishing and
     * deleting; it is never written into the app's storage, so the app does not see the publisher
     * as signed in.
     */
    private lateinit var publisherToken: String
    private lateinit var publisherId: String

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        val publisher = AppTestSupport.loginBySms(server, "13800000001")
        publisherToken = publisher.getString("token")
        publisherId = publisher.getJSONObject("userInfo").getString("id")
    }

    @After
    fun tearDown() = server.stop()

    /** 发单者按 ReleaseAccountOrderInfoModel 发送的键发布一单（王者荣耀 安卓QQ1区，段位 青铜II→黄金I），返回订单号 */
    private fun publish(
        title: String, price: String, orderTypeId: Int = 1, workerLevel: Int = 1,
        gameTypeId: String = "1", areaId: Int = 10111
    ): Long {
        // The deposit fields efficDeposit 5 and safeDepostt 10.5 are the values the detail test
        // later expects to add up to 15.5 on the deposit page.
        val params = mapOf(
            "attrObj" to mapOf("type" to orderTypeId, "startLevelId" to "2", "targetLevelId" to "10"),
            "hasFcm" to 0, "id" to "", "gameTypeId" to gameTypeId, "title" to title, "areaId" to areaId,
            "orderTypeId" to orderTypeId, "orderType" to -1, "price" to price, "hour" to "10",
            "account" to "wz001", "pwd" to "pw001", "roleName" to "角色", "validPhone" to "", "concatPhone" to "",
            "concatQQ" to "", "efficDeposit" to "5", "safeDepostt" to "10.5", "workerLevel" to "$workerLevel",
            "require" to "", "publishType" to 1, "appointUserIds" to "", "isGoodSelect" to 0
        )
        val answer = AppTestSupport.call(server, "/game/saveGameAccount", params, publisherToken)
        // Any code other than "1" stops the test here with the full answer, so a refused publish
        // fails at once rather than as a missing row later.
        check(answer.getString("code") == "1") { answer.toJSONString() }
        // The new order number is taken as the largest id the server holds, which is the order
        // just created only while ids grow with each publish.
        return server.orders().maxOf { it.id }
    }

    /** 接单者已登录（令牌与用户 id 存在应用里，如同登录成功后） */
    private fun signInBooster(): String {
        val login = AppTestSupport.loginBySms(server, "13900000002")
        // Written under the keys the app reads for its session, and only before an activity is
        // built, so pages created afterwards act for this user.
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, login.getString("token"))
        MMKVUtil.MKV.encode(Constant.USER_ID, login.getJSONObject("userInfo").getString("id"))
        return login.getString("token")
    }

    /**
     * setup() takes the activity through create, start, resume and visible in one call.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs main-looper tasks that fall due within the next 20 ms of Robolectric's clock, so posted
     * clicks and adapter updates reach the views before they are read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** 列表当前显示的订单标题（从上到下） */
    private fun titles(list: RecyclerView?): List<String> {
        // A null list, which is what a list fragment that does not exist yet gives, returns an
        // empty list, so a caller inside waitUntil simply keeps waiting.
        settle()
        if (list == null) return emptyList()
        // Only rows RecyclerView has laid out are children. A row without tvGameDescribe is
        // skipped, so a non-order row adds nothing to the result.
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tvGameDescribe)?.text?.toString()?.trim()
        }
    }

    /**
     * The activity pages used here show their orders in the RecyclerView with id lv.
     */
    private fun titles(activity: Activity) = titles(activity.findViewById<RecyclerView>(R.id.lv))

    /** 首页大厅的 tagType（1 代练 / 2 陪练）这一页 */
    private fun hall(main: MainActivity, tagType: String): SubstituteTrainingFragment =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SubstituteTrainingFragment>()
            .single { it.arguments?.getString("SubstituteTrainingTagType") == tagType }

    /** 这一页里 hotGameId 这款游戏的列表 */
    private fun hallList(main: MainActivity, tagType: String, hotGameId: String = "1"): SubstituteTrainingListFragment? =
        hall(main, tagType).childFragmentManager.fragments.filterIsInstance<SubstituteTrainingListFragment>()
            .firstOrNull { it.arguments?.getString("HotGameId") == hotGameId }

    /**
     * Throws unless exactly one HomeFragment and exactly one page with this tagType exist.
     * requireView also throws if the page has no view yet.
     */
    private fun hallPage(main: MainActivity, tagType: String): View = hall(main, tagType).requireView()

    /**
     * Pre-order walk: the root first, then each child's subtree in child-index order, so
     * firstOrNull in callers returns the earliest match in that order.
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** 点一下显示着 text 的那一项（点到它或它的上层里能点的那个） */
    private fun clickText(root: View, text: String) {
        settle()
        // Compares the whole trimmed text, so "1区" does not match a longer label that contains it.
        // When several views show the same text, the first one in allViews order is used.
        var v: View? = allViews(root).firstOrNull { it is TextView && it.text.toString().trim() == text }
        check(v != null) { "no \"$text\" shown" }
        // Labels often sit inside a clickable row, so the loop climbs to the first ancestor that
        // takes clicks. If none does up to the root, v ends null and the next line throws.
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        click(v!!)
    }

    /** 更多筛选弹窗里标题为 title 的那一栏 */
    private fun screenRow(root: View, title: String): View =
        allViews(root).first { it.id == R.id.tvItemScreenTitle && (it as TextView).text == title }.parent.parent as View

    /**
     * Measures and lays out the newest dialog's decor view itself, 1080 px wide and up to 20000 px
     * tall, so list rows inside the dialog exist as children before they are searched. Each call
     * lays it out again and picks up rows changed by earlier clicks.
     */
    private fun dialogRoot(): View = AppTestSupport.latestDialog().window!!.decorView.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        it.layout(0, 0, it.measuredWidth, it.measuredHeight)
    }

    @Test
    fun hallListsEachTabAndGameWithSortAreaAndMoreFilters() {
        // A, C, D and E are game 1 with order type 1 and differ in price, worker level (C and D
        // use 2) or area (E). B is type 2, P is type 5 and H is game 2. The 代练 tab is expected to
        // show E, D, C, B, A, newest publish first, without P or H.
        publish("段位代练A", "30")
        publish("巅峰分数B", "35", orderTypeId = 2)
        publish("段位代练C", "40", workerLevel = 2)
        publish("段位代练D", "80", workerLevel = 2)
        publish("段位代练E", "25", areaId = 10121)
        publish("陪玩上分P", "45", orderTypeId = 5)
        publish("和平精英H", "20", gameTypeId = "2", areaId = 20111, orderTypeId = 11)

        val main = main()
        // hallList stays null until the page fragment has created its game lists, hence the safe
        // call.
        waitUntil("代练 list, newest first") { titles(hallList(main, "1")?.getMRecyclerView()) == listOf("段位代练E", "段位代练D", "段位代练C", "巅峰分数B", "段位代练A") }
        val page = hallPage(main, "1")

        // 排序：代练价升序
        click(page.findViewById(R.id.llSortScreen))
        // Ascending price gives E 25, A 30, B 35, C 40, D 80.
        clickText(page.rootView, "代练价升序")
        waitUntil("sorted") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练E", "段位代练A", "巅峰分数B", "段位代练C", "段位代练D") }

        // 更多筛选只选价格：其余各栏默认「不限」
        click(page.findViewById(R.id.llScreenMore))
        // Only D, at 80, lies in 51~100.
        clickText(dialogRoot(), "51~100元")
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("price filter") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练D") }

        // 更多筛选：21~50元、段位代练、初级打手、目标段位到荣耀王者（订单类型与打手要求也进了请求：B、C 不再出现）
        tap(page.findViewById(R.id.llScreenMore))
        // The new range replaces 51~100. Of the rows priced 21~50 (E 25, A 30, B 35, C 40), only E
        // and A remain, still in the ascending order of the earlier sort.
        clickText(dialogRoot(), "21~50元")
        // Each label is matched only inside its own row, so words shown in another row of the
        // dialog cannot be clicked instead.
        clickText(screenRow(dialogRoot(), "订单类型"), "段位代练")
        clickText(screenRow(dialogRoot(), "打手要求"), "初级打手")
        clickText(screenRow(dialogRoot(), "目标段位"), "荣耀王者")
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("more filter") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练E", "段位代练A") }

        // 区服：安卓微信 → 1区
        click(page.findViewById(R.id.llGameServiceArea))
        clickText(page.rootView, "安卓微信")
        // The areas load after the platform is picked. The wait checks that the adapter holds an
        // entry with typeId 1012 before 1区 is clicked, so the click lands on the newly loaded
        // areas.
        val areas = page.rootView.findViewById<RecyclerView>(R.id.rvRegionalServiceContent).adapter as BaseQuickAdapter<*, *>
        waitUntil("安卓微信 areas") { areas.data.any { (it as RegionalServiceChoiceContentBeen).typeId == 1012 } }
        clickText(page.rootView, "1区")
        // Only E was published with areaId 10121; every other order uses the default 10111.
        waitUntil("area filter") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练E") }

        // 陪练页与另一款热门游戏
        click(main.findViewById(R.id.tvAccompanyPractice))
        // The 陪练 tab is the page with tagType "2", and it lists only P, the type 5 order.
        waitUntil("陪练 list") { titles(hallList(main, "2")?.getMRecyclerView()) == listOf("陪玩上分P") }
        // The second hot game's list is the fragment with HotGameId "2", where only H (gameTypeId
        // 2) appears.
        clickText(hallPage(main, "1"), "和平精英")
        waitUntil("和平精英 list") { titles(hallList(main, "1", "2")?.getMRecyclerView()) == listOf("和平精英H") }
    }

    /** 更多筛选：自定义最低价筛过之后「重置」再确定，不再按自定义价筛 */
    @Test
    fun resetInMoreFiltersDropsTheCustomPrice() {
        publish("段位代练A", "30")
        publish("段位代练D", "80")
        val main = main()
        waitUntil("hall") { titles(hallList(main, "1")?.getMRecyclerView()) == listOf("段位代练D", "段位代练A") }
        val page = hallPage(main, "1")
        click(page.findViewById(R.id.llScreenMore))
        // A custom minimum of 50 keeps D (80) and drops A (30).
        dialogRoot().findViewById<EditText>(R.id.editRangeMin).setText("50")
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("custom price") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练D") }

        tap(page.findViewById(R.id.llScreenMore))
        // Reopening the dialog keeps the custom value, so it is the reset that clears it.
        assertEquals("50", dialogRoot().findViewById<EditText>(R.id.editRangeMin).text.toString())
        click(AppTestSupport.latestDialog().findViewById(R.id.butReset))
        assertEquals("", dialogRoot().findViewById<EditText>(R.id.editRangeMin).text.toString())
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("no price filter") { titles(hallList(main, "1")!!.getMRecyclerView()) == listOf("段位代练D", "段位代练A") }
    }

    /** 游戏列表的回答未到（此处后端已停）时就选排序：记下排序，不崩溃 */
    @Test
    fun sortPickedBeforeTheGamesArriveIsKept() {
        // The server is stopped before MainActivity is built, so the games request never gets an
        // answer.
        server.stop()
        val main = main()
        val page = hallPage(main, "1")
        click(page.findViewById(R.id.llSortScreen))
        clickText(page.rootView, "代练价升序")
        // Checked at once with no wait, because no answer will arrive; the label must change from
        // the click alone.
        assertEquals("代练价升序", page.findViewById<TextView>(R.id.tvScreenSort).text.toString())
    }

    @Test
    fun searchKeyTypedRefreshesTheList() {
        publish("段位代练A", "30")
        publish("巅峰分数B", "35", orderTypeId = 2)
        publish("陪玩上分P", "45", orderTypeId = 5)
        val main = main()
        // Two rows on the 代练 tab, A and B; P (type 5) belongs to 陪练.
        waitUntil("hall") { titles(hallList(main, "1")?.getMRecyclerView()).size == 2 }

        click(main.findViewById(R.id.ivSearch))
        val search = awaitStarted(SearchActivity::class.java)
        waitUntil("all") { titles(search).size == 2 }
        // Setting the text alone is expected to start the search; no submit key is pressed.
        search.findViewById<EditText>(R.id.editSearch).setText("巅峰")
        waitUntil("searched") { titles(search) == listOf("巅峰分数B") }
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.ivCleanEdit).visibility)

        // Clearing brings back both 代练 rows and hides the clear icon again.
        click(search.findViewById(R.id.ivCleanEdit))
        waitUntil("cleared") { titles(search).size == 2 }
        assertEquals(View.GONE, search.findViewById<View>(R.id.ivCleanEdit).visibility)

        // The search page has its own 陪练 tab, which lists only P.
        click(search.findViewById(R.id.tvAccompanyPractice))
        waitUntil("陪练") { titles(search) == listOf("陪玩上分P") }
    }

    @Test
    fun allGamesLeadToOneGamesSortedList() {
        // Two game 2 orders of different order types (11 and 15) plus one game 1 order. The game
        // list shows both game 2 orders together, newest first, and never the game 1 order.
        publish("和平精英代练", "50", gameTypeId = "2", areaId = 20111, orderTypeId = 11)
        publish("和平精英陪玩", "20", gameTypeId = "2", areaId = 20111, orderTypeId = 15)
        publish("王者代练", "30")
        val main = main()
        // Waits only for the hall page to exist, so ivMoreGame can be clicked.
        waitUntil("hall") { hallList(main, "1") != null }

        click(hallPage(main, "1").findViewById(R.id.ivMoreGame))
        val games = awaitStarted(ReleaseAccountMainActivity::class.java)
        assertEquals("全部游戏", games.findViewById<TextView>(R.id.tvTitle).text.toString())
        waitUntil("games") { allViews(games.window.decorView).any { it is TextView && it.text == "和平精英" } }
        // The match is limited to the category detail list, so a label with the same text
        // elsewhere in the window cannot be hit.
        clickText(games.findViewById(R.id.rvClassifyTypeDetail), "和平精英")

        val list = awaitStarted(GameListActivity::class.java)
        assertEquals("和平精英", list.findViewById<TextView>(R.id.tvTitle).text.toString())
        waitUntil("game list") { titles(list) == listOf("和平精英陪玩", "和平精英代练") }
        click(list.findViewById(R.id.llSortScreen))
        // Descending price puts 代练 at 50 before 陪玩 at 20.
        clickText(list.window.decorView, "价格降序")
        waitUntil("sorted") { titles(list) == listOf("和平精英代练", "和平精英陪玩") }

        // 端游分类列出端游，点开的是所点的那款
        clickText(games.findViewById(R.id.rvClassifyType), "端游")
        waitUntil("端游") { allViews(games.findViewById(R.id.rvClassifyTypeDetail)).any { it is TextView && it.text == "英雄联盟" } }
        clickText(games.findViewById(R.id.rvClassifyTypeDetail), "英雄联盟")
        // A second GameListActivity starts, and its title shows the game just picked.
        assertEquals("英雄联盟", awaitStarted(GameListActivity::class.java).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun listingShowsTheOrderRecordsTheVisitAndCollects() {
        val id = publish("段位代练A", "30")
        // The nickname set on the server user is what the detail page must show for the publisher.
        server.user("13800000001").nickName = "发单人"
        // The booster session is stored before main(), so the detail page is opened as a signed-in
        // user.
        val boosterToken = signInBooster()
        val main = main()
        waitUntil("hall") { titles(hallList(main, "1")?.getMRecyclerView()) == listOf("段位代练A") }

        click(hallList(main, "1")!!.getMRecyclerView()!!.getChildAt(0))
        val detail = awaitStarted(GameOrderDetailActivity::class.java)
        waitUntil("detail") { detail.findViewById<TextView>(R.id.tvGameDescribeTitle).text.toString() == "段位代练A" }
        assertEquals("发单人", detail.findViewById<TextView>(R.id.tvNickName).text.toString())
        // The published price "30" comes back as 30.0 with a currency sign.
        assertEquals("￥30.0", detail.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("订单编号：$id", detail.findViewById<TextView>(R.id.tvAccountNum).text.toString())
        assertEquals("立即接单", detail.findViewById<TextView>(R.id.butGoReceiptOrder).text.toString())
        // The visit is recorded on the booster's server record, keyed by the order id.
        waitUntil("browse record") { server.user("13900000002").browsed.containsKey(id) }

        // 收藏与取消收藏
        click(detail.findViewById(R.id.tvCollection))
        waitUntil("collected") { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertTrue(server.user("13900000002").collects.containsKey(id))
        // A real 650 ms pause comes between the two taps on tvCollection; the second tap is
        // expected to open the cancel dialog.
        Thread.sleep(650)
        click(detail.findViewById(R.id.tvCollection))
        assertEquals("是否取消收藏？", AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvTipContent).text.toString())
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("uncollected") { !server.user("13900000002").collects.containsKey(id) }

        // 发单者主页
        click(detail.findViewById(R.id.llPublishAccountInfo))
        // Only the outgoing intent is checked; PersonalPageActivity itself is never built.
        val personal = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, personal.component!!.className)
        // The extras carry the publisher's id, game type "1" and the publisher flag.
        assertEquals(publisherId, personal.getStringExtra("UserID"))
        assertEquals("1", personal.getStringExtra("GameTypeId"))
        assertTrue(personal.getBooleanExtra("IsPublishUser", false))

        // 立即接单把保证金合计（效率 5 + 安全 10.5）交给预存保证金页
        AppTestSupport.call(server, "/user/updatePayPwd", mapOf("payPwd" to "123456", "code" to ""), boosterToken)
        server.setBalance("13900000002", 100.0)
        MMKVUtil.MKV.encode("ReceiptReminderIsShow", true)
        click(detail.findViewById(R.id.butGoReceiptOrder))
        var deposit: android.content.Intent? = null
        // The lambda keeps the queued intent in deposit so it can be checked below; the wait ends
        // as soon as an intent is queued.
        waitUntil("deposit page") { deposit = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; deposit != null }
        assertEquals(PreStoreDepositActivity::class.java.name, deposit!!.component!!.className)
        // 15.5 = efficDeposit 5 + safeDepostt 10.5 from publish, compared with zero tolerance.
        assertEquals(15.5, deposit!!.getDoubleExtra("DepositTotal", 0.0), 0.0)
    }

    @Test
    fun listingAsksAGuestToLogInAndToastsARefusal() {
        // No session is written into the app in this test, so the detail page runs as a guest.
        val id = publish("段位代练A", "30")
        val main = main()
        waitUntil("hall") { titles(hallList(main, "1")?.getMRecyclerView()) == listOf("段位代练A") }
        click(hallList(main, "1")!!.getMRecyclerView()!!.getChildAt(0))
        val detail = awaitStarted(GameOrderDetailActivity::class.java)
        waitUntil("detail") { detail.findViewById<TextView>(R.id.tvGameDescribeTitle).text.toString() == "段位代练A" }
        click(detail.findViewById(R.id.tvCollection))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // As a guest, neither the visit nor a collect reaches the server, so every user's browsed
        // and collects stay empty.
        assertTrue(server.users().all { it.browsed.isEmpty() && it.collects.isEmpty() })

        // 订单被发单者删掉后再打开：后端的拒绝原样提示
        AppTestSupport.call(server, "/game/delAccount", mapOf("id" to "$id"), publisherToken)
        click(hallList(main, "1")!!.getMRecyclerView()!!.getChildAt(0))
        awaitStarted(GameOrderDetailActivity::class.java)
        // The server's refusal message is expected word for word as the toast.
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "订单不存在" }
    }

    /** 从「我的」页（接单者）进入 */
    private fun meRow(main: MainActivity, id: Int) {
        // Settling after the tab switch lets the 我的 page inflate the row with the given id before
        // it is clicked.
        click(main.findViewById(R.id.rbMe))
        settle()
        click(main.findViewById(id))
    }

    @Test
    fun collectionListsUncollectsOneAndClearsAll() {
        val a = publish("段位代练A", "30")
        val b = publish("段位代练B", "40")
        val c = publish("段位代练C", "50")
        val token = signInBooster()
        // Collected in the order A, B, C through the server; the collection page is expected to
        // list them newest first, as C, B, A.
        for (id in listOf(a, b, c)) AppTestSupport.call(server, "/userCollect/addCollect", mapOf("accountId" to "$id"), token)
        val main = main()

        meRow(main, R.id.rlMyCollection)
        val collection = awaitStarted(MyCollectionActivity::class.java)
        waitUntil("collection") { titles(collection) == listOf("段位代练C", "段位代练B", "段位代练A") }

        // 左滑出的删除：确认后取消收藏
        click(collection.findViewById<RecyclerView>(R.id.lv).getChildAt(1).findViewById(R.id.btnDel))
        assertEquals("确定取消收藏？", AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvTipContent).text.toString())
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("one removed") { titles(collection) == listOf("段位代练C", "段位代练A") }
        // The server keys confirm that only B was dropped.
        assertEquals(setOf(a, c), server.user("13900000002").collects.keys)

        // 导航栏「清空」
        click(collection.findViewById(R.id.ivRight))
        assertEquals("确定取消全部收藏？", AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvTipContent).text.toString())
        // Confirming 清空 empties the list, shows the toast and removes every collect on the server.
        click(AppTestSupport.latestDialog().findViewById(R.id.butSure))
        waitUntil("cleared") { titles(collection).isEmpty() }
        assertEquals("清空收藏成功", ShadowToast.getTextOfLatestToast())
        assertTrue(server.user("13900000002").collects.isEmpty())
    }

    @Test
    fun browseRecordsComeBackNewestFirstAndIssuerTwinShowsEmpty() {
        val a = publish("段位代练A", "30")
        val b = publish("段位代练B", "40")
        signInBooster()
        // 依次看 A、B、再看 A（详情页如同大厅那样打开）
        for (id in listOf(a, b, a)) {
            // GameId "1" and the order id as GameItemId are the extras the detail page is built
            // with.
            val intent = android.content.Intent(RuntimeEnvironment.getApplication(), GameOrderDetailActivity::class.java)
                .putExtra("GameId", "1").putExtra("GameItemId", id)
            Robolectric.buildActivity(GameOrderDetailActivity::class.java, intent).setup()
            // Waits until the server's last browsed key is this order. On the second visit to A,
            // this needs A to move to the end, so each pass ends before the next activity is
            // built.
            waitUntil("browse record") { server.user("13900000002").browsed.keys.last() == id }
        }
        val main = main()
        meRow(main, R.id.rlOrderReceiveBrowseRecords)
        val records = awaitStarted(OrderReceiveBrowseRecordsActivity::class.java)
        // A then B: the most recent visit comes first, and the repeated A is listed only once.
        waitUntil("records") { titles(records) == listOf("段位代练A", "段位代练B") }
        // ivRight opens a confirm dialog; only its text is checked, and the dialog is not
        // confirmed.
        click(records.findViewById(R.id.ivRight))
        assertTrue(AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvTipContent).text.contains("保留最近30天"))

        // 发单者的浏览记录：打开后显示空页
        click(main.findViewById(R.id.tvChoiceOrderReceive))
        settle()
        // Searches the child fragments of every top-level fragment and expects exactly one
        // IssuerFragment.
        val issuer = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<IssuerFragment>().single()
        click(issuer.requireView().findViewById(R.id.rlIssuerBrowseRecords))
        val issuerRecords = awaitStarted(IssuerBrowseRecordsActivity::class.java)
        // The booster has only receiver-side browse records, so the issuer page shows its
        // empty-state text.
        waitUntil("empty view") { allViews(issuerRecords.window.decorView).any { it is TextView && it.text == "暂无浏览记录" } }
    }
}
