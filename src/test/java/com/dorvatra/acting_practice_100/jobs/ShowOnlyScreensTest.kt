/*
 * Drives screens reached from the home activity under Robolectric and checks only what they show:
 * fixed list rows, static texts, dialogs and which activity starts next. Each test logs in by SMS
 * against a fresh server in setUp, stores the returned token and user id in MMKV so screens built
 * afterwards find them, and stops the server in tearDown. main() stores the role before the
 * activity is built. The shows/rows helpers call settle() first, so their assertions see laid-out
 * views. The wallet test ends by checking that the server balance stayed at zero.
 */
package com.dorvatra.acting_practice_100.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.click
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.SystemNoticeActivity
import com.dorvatra.acting_practice_100.ui.activity.order.ProblemOrderProActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AccountRechargeActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AccountRechargeResultActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AccountWithdrawalActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AccountWithdrawalResultActivity
import com.dorvatra.acting_practice_100.ui.activity.use.AddPayAccountActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAccountActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAccountManagerActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAccountManagerDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyPrivateOrderActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SuggestionActivity
import com.dorvatra.acting_practice_100.ui.fragment.MsgFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.stub.server.StandInServer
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
import org.robolectric.annotation.Config
import java.time.Duration

/** 只显示自身内容的页面：钱包、私单、帮助与反馈、消息、售后订单（都没有接口） */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class ShowOnlyScreensTest {
    /**
     * A new server for each test: setUp starts it and tearDown stops it, so no login or data
     * carries over between tests.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        // Written into MMKV before any activity is built, so every screen created afterwards reads
        // this session.
        val login = AppTestSupport.loginBySms(server, "13900000002")
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, login.getString("token"))
        MMKVUtil.MKV.encode(Constant.USER_ID, login.getJSONObject("userInfo").getString("id"))
    }

    @After
    fun tearDown() = server.stop()

    /** 以 role（1 接单者 / 2 发单者）打开首页 */
    private fun main(role: Int = 1): MainActivity {
        // The role has to be stored before buildActivity, because setup() already runs the
        // activity through create, start and resume before returning.
        MMKVUtil.MKV.encode(Constant.APP_ROLE_CHANGE, role)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Runs tasks posted to the main looper within 20 ms of virtual time, so layout passes and
     * adapter updates queued by clicks take effect before views are inspected.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Depth-first with the root first: a plain View yields only itself, and a ViewGroup yields
     * itself followed by each child's subtree in child order.
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches the whole text exactly, and only on TextViews whose isShown is true; a view inside a
     * hidden parent does not count even if it holds the text.
     */
    private fun shows(root: View, text: String): Boolean {
        settle()
        return allViews(root).any { it is TextView && it.isShown && it.text.toString() == text }
    }

    /**
     * Counts attached child views, not adapter items, so it counts the rows actually laid out; the
     * tall w360dp-h2400dp config leaves room for these short lists.
     */
    private fun rows(list: RecyclerView): Int {
        settle()
        return list.childCount
    }

    /** 「我的」页里的一行 */
    private fun meRow(main: MainActivity, id: Int) {
        click(main.findViewById(R.id.rbMe))
        settle()
        click(main.findViewById(id))
    }

    @Test
    fun walletOpensItsScreensAndMovesNoMoney() {
        val main = main(role = 2)
        meRow(main, R.id.llMyAccount)
        val wallet = awaitStarted(MyAccountActivity::class.java)
        assertEquals(3, rows(wallet.findViewById(R.id.lv)))

        click(wallet.findViewById(R.id.llAccountRecharge))
        val recharge = awaitStarted(AccountRechargeActivity::class.java)
        click(recharge.findViewById(R.id.butGoPay))
        val rechargeResult = awaitStarted(AccountRechargeResultActivity::class.java)
        assertTrue(shows(rechargeResult.window.decorView, "充值成功"))
        click(rechargeResult.findViewById(R.id.butMyAccount))
        // The later clicks still go through the first wallet instance, not this newly started one.
        awaitStarted(MyAccountActivity::class.java)

        click(wallet.findViewById(R.id.llWithdrawal))
        val withdrawal = awaitStarted(AccountWithdrawalActivity::class.java)
        click(withdrawal.findViewById(R.id.butSureWithdrawal))
        val withdrawalResult = awaitStarted(AccountWithdrawalResultActivity::class.java)
        assertTrue(shows(withdrawalResult.window.decorView, "提现申请已提交"))

        click(wallet.findViewById(R.id.tvAccountManager))
        val manager = awaitStarted(MyAccountManagerActivity::class.java)
        val cards = manager.findViewById<RecyclerView>(R.id.lv)
        assertEquals(2, rows(cards))
        assertTrue(shows(cards, "添加支付宝提现账户"))
        // Row 0 is the add-account entry and row 1 an existing account; the two clicks open the
        // add screen and the detail screen respectively.
        click(cards.getChildAt(0).findViewById(R.id.llAddAccount))
        awaitStarted(AddPayAccountActivity::class.java)
        click(cards.getChildAt(1).findViewById(R.id.llAccountModify))
        val detail = awaitStarted(MyAccountManagerDetailActivity::class.java)
        click(detail.findViewById(R.id.llUnBind))
        // Unbinding only raises the confirmation dialog, and nothing is confirmed, so the account
        // stays bound.
        assertEquals("确定要解绑账户？", AppTestSupport.latestDialog().findViewById<TextView>(R.id.tvScreen1).text.toString())

        // A delta of 0.0 means the balance must be exactly zero after both the recharge flow and
        // the withdrawal flow.
        assertEquals(0.0, server.user("13900000002").balance, 0.0)
    }

    @Test
    fun privateOrdersShowEmptyAndTheOpenDialog() {
        val main = main()
        meRow(main, R.id.rlMyPrivateOrder)
        val privateOrders = awaitStarted(MyPrivateOrderActivity::class.java)
        assertTrue(shows(privateOrders.window.decorView, "暂无私人订单"))
        click(privateOrders.findViewById(R.id.butOpenPrivateOrder))
        val dialog = AppTestSupport.latestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById(R.id.ivClose))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun helpAndFeedbackOpensWithItsPictureGrid() {
        val main = main()
        meRow(main, R.id.rlSellerHelpCenter)
        val suggestion = awaitStarted(SuggestionActivity::class.java)
        assertTrue(shows(suggestion.window.decorView, "问题描述"))
        // 图片网格只设了 4 列，没有适配器
        assertNull(suggestion.findViewById<RecyclerView>(R.id.rvComplaintPic).adapter)
    }

    @Test
    fun messagesTabShowsMsgFragmentAndItsNotices() {
        val main = main()
        click(main.findViewById(R.id.rbMsg))
        settle()
        // single() throws if the fragment manager holds no MsgFragment or more than one, so
        // repeated tab use must not add a second instance.
        val msg = main.supportFragmentManager.fragments.filterIsInstance<MsgFragment>().single()
        assertTrue(msg.isVisible)
        // Five rows appear both in the tab and on the system notice screen below.
        assertEquals(5, rows(msg.requireView().findViewById(R.id.lv)))

        click(msg.requireView().findViewById(R.id.ivSystemNotice))
        val notices = awaitStarted(SystemNoticeActivity::class.java)
        assertEquals("系统通知", notices.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(5, rows(notices.findViewById(R.id.lv)))

        // 回到首页页签时消息页隐藏
        click(main.findViewById(R.id.rbOrderReceiving))
        // The same fragment instance is checked again; isVisible is false once it is hidden,
        // removed or has its view detached.
        assertFalse(msg.isVisible)
    }

    @Test
    fun problemOrdersShowThreeTabsOfRows() {
        val main = main()
        meRow(main, R.id.rlCustomerProblemOrder)
        val problems = awaitStarted(ProblemOrderProActivity::class.java)
        // all{} stops at the first missing tab title, and each shows() call settles the looper
        // again.
        assertTrue(listOf("待处理", "处理中", "已处理").all { shows(problems.window.decorView, it) })
        val pager = problems.findViewById<ViewPager>(R.id.vpProblemList)
        // Moves to the third page (index 2), and fragments[2] is then read as that page; this
        // relies on the manager listing the pager's fragments in page order.
        pager.currentItem = 2
        settle()
        val page = problems.supportFragmentManager.fragments[2].requireView()
        assertEquals(4, rows(page.findViewById(R.id.lv)))
    }
}
