/*
 * Drives the Me tab and the screens reached from it under Robolectric, and checks both what the
 * screens show and what the server and local storage recorded. Each test either stays logged out
 * or signs a phone number in first. It then opens MainActivity, switches to the Me tab through
 * meTab, and taps its way into role switching, settings, game level choice or the password pages.
 * The helpers shown, row, text and MeFragment.shown, always look inside the child page that is
 * currently visible, so assertions follow the role switch. Results of server calls appear only
 * after the calls complete, so many checks go through waitUntil. Later steps in a test read state
 * that earlier steps stored, so the order of taps inside a test matters.
 */
package com.dorvatra.acting_practice_100.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.tap
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceBeen
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.login.SmsLoginActivity
import com.dorvatra.acting_practice_100.ui.activity.use.CancelAccountActivity
import com.dorvatra.acting_practice_100.ui.activity.use.EditContactPhoneActivity
import com.dorvatra.acting_practice_100.ui.activity.use.EditContactQQActivity
import com.dorvatra.acting_practice_100.ui.activity.use.HomePageDisplayActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ModifyLoginPasswordActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ModifyNickNameActivity
import com.dorvatra.acting_practice_100.ui.activity.use.PersonalPageActivity
import com.dorvatra.acting_practice_100.ui.activity.use.RealNameAuthActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ThugsLevelActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ThugsLevelChoiceListActivity
import com.dorvatra.acting_practice_100.ui.fragment.IssuerFragment
import com.dorvatra.acting_practice_100.ui.fragment.MeFragment
import com.dorvatra.acting_practice_100.ui.fragment.OrderFragment
import com.dorvatra.acting_practice_100.ui.fragment.OrderReceiveFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.DesUtil
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** 「我的」页与角色切换、设置、登录密码、打手等级 */
@RunWith(RobolectricTestRunner::class)
class MeJobsTest : AppJobsBase() {

    /**
     * A getter rather than a stored value, so every access returns the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** 首页 →「我的」；返回首页与「我的」里当前角色的页面 */
    private fun meTab(): Pair<MainActivity, MeFragment> {
        // The click on rbMe must come before the lookup, because single() throws unless exactly
        // one MeFragment is attached.
        val main = launch(MainActivity::class.java)
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbMe))
        return main to main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    /**
     * Pages of other types, and hidden pages, can share the child fragment manager. Filtering by
     * type T and not hidden picks the page on screen, and single fails the test when none or
     * several match.
     */
    private inline fun <reified T : Fragment> MeFragment.shown(): View =
        childFragmentManager.fragments.filterIsInstance<T>().single { !it.isHidden }.requireView()

    /**
     * Works for any TextView subclass, so it also reads button labels such as the SMS countdown
     * text.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** 列表第 pos 行（先排版） */
    private fun row(list: RecyclerView, pos: Int): View {
        // The list is not laid out by itself. It is measured at an exact 1080 px width and at most
        // 8000 px tall, then laid out, before a holder is requested. A position with no bound
        // holder makes the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    // ---------------- J25 未登录时的「我的」 ----------------

    @Test
    fun meTabShowsTheLoginRowAndAsksToLogInForEveryEntry() {
        // Nobody is signed in, so the receiver page must show the login row and hide the top info
        // block.
        val (_, me) = meTab()
        var page = me.shown<OrderReceiveFragment>()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llMeLogin).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.llMeTopInfo).visibility)
        val receiverEntries = listOf(
            R.id.rlMyCollection, R.id.llSet, R.id.rlOrderReceiveBrowseRecords, R.id.rlMyPrivateOrder, R.id.rlThugsLevel,
            R.id.rlOrderReceiveBlackList, R.id.llChoiceThugsLevel, R.id.rlSellerHelpCenter, R.id.tvMyAttention,
            R.id.tvBeConcerned, R.id.rlCustomerProblemOrder, R.id.ivInvitation
        )
        // Every entry must raise the same login prompt. The nextStartedActivity check after the
        // issuer loop confirms that none of these taps opened a page.
        for (id in receiverEntries) expectToast("请先登录") { tap(page.findViewById(id)) }

        // On the receiver page, tvChoiceOrderReceive is the control that switches to the issuer
        // page, and it works while logged out.
        tap(page.findViewById(R.id.tvChoiceOrderReceive))
        page = me.shown<IssuerFragment>()
        val issuerEntries = listOf(
            R.id.rlIssuerBrowseRecords, R.id.llSet, R.id.llMyAccount, R.id.rlIssuerBlackList, R.id.rlSellerHelpCenter,
            R.id.tvMyAttention, R.id.tvBeConcerned, R.id.rlCustomerProblemOrderIssuer, R.id.ivInvitation
        )
        for (id in issuerEntries) expectToast("请先登录") { tap(page.findViewById(id)) }
        // Null means no activity was started by any entry tapped in either role.
        assertNull(shadowOf(app).nextStartedActivity)

        // Only the login row leads on; it must start SmsLoginActivity.
        tap(page.findViewById(R.id.llMeLogin))
        open(SmsLoginActivity::class.java)
    }

    // ---------------- J10 切换角色、J25 两个角色的「我的」 ----------------

    @Test
    fun switchingRoleSwapsTheMePageTheOrdersListsAndThePublishTab() {
        // The balance is set on the server after sign-in, and the Me page must load it. 88.5 is
        // expected back as ￥88.5, with no padding to two decimals.
        signIn("13900010001")
        server.setBalance("13900010001", 88.5)
        val (main, me) = meTab()
        var page = me.shown<OrderReceiveFragment>()
        // The figures arrive from a server call, so the test waits for the balance text instead of
        // reading it at once.
        waitUntil("receiver figures") { page.text(R.id.tvAccountBalance) == "￥88.5" }
        assertEquals("用户0001", page.text(R.id.tvNickName))
        assertEquals(View.GONE, page.findViewById<View>(R.id.llMeLogin).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivSkinCollectionInfo).visibility)
        assertEquals("0", page.text(R.id.tvAttentionCount))
        val publish = main.findViewById<View>(R.id.rbPublish)
        // In the receiver role the publish tab and the release button are hidden. The same publish
        // view object is checked again after each switch.
        assertEquals(View.GONE, publish.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ivRelease).visibility)

        // Visiting the orders tab creates OrderFragment now. That lets the later role switches be
        // seen retitling a fragment that already exists.
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbOrder))
        val orders = main.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().single()
        assertEquals("接手的单", orders.requireView().findViewById<TextView>(R.id.tvOrderTitle).text)
        AppTestSupport.click(main.findViewById<RadioButton>(R.id.rbMe))

        // Switching to the issuer must update the Me page, the stored role, the bottom bar and the
        // orders title together.
        tap(page.findViewById(R.id.tvChoiceOrderReceive))
        page = me.shown<IssuerFragment>()
        waitUntil("issuer figures") { page.text(R.id.tvAccountBalance) == "￥88.5" }
        assertEquals("0", page.text(R.id.tvPublishCount))
        // The default passed to decodeInt is the opposite role value, so a missing key cannot
        // pass. 2 is stored for the issuer and 1 for the receiver.
        assertEquals(2, MMKVUtil.MKV.decodeInt(Constant.APP_ROLE_CHANGE, 1))
        assertEquals(View.VISIBLE, publish.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivRelease).visibility)
        assertEquals("发布的单", orders.requireView().findViewById<TextView>(R.id.tvOrderTitle).text)

        // On the issuer page, tvChoiceIssuer switches back to the receiver page.
        tap(page.findViewById(R.id.tvChoiceIssuer))
        me.shown<OrderReceiveFragment>()
        assertEquals(1, MMKVUtil.MKV.decodeInt(Constant.APP_ROLE_CHANGE, 2))
        assertEquals(View.GONE, publish.visibility)
        assertEquals("接手的单", orders.requireView().findViewById<TextView>(R.id.tvOrderTitle).text)
    }

    /** 「我的」（发单方）→ 设置 → 退出登录，回到「我的」：两个角色页都显示登录入口 */
    @Test
    fun afterLoggingOutTheMePageShowsTheLoginRowAgain() {
        signIn("13900010005")
        // MainActivity is built by hand instead of through launch. This lets the test pause and
        // resume it around the settings page and destroy it in the finally block.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            AppTestSupport.click(controller.get().findViewById<RadioButton>(R.id.rbMe))
            val me = controller.get().supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
            tap(me.shown<OrderReceiveFragment>().findViewById(R.id.tvChoiceOrderReceive))
            val page = me.shown<IssuerFragment>()
            assertEquals(View.GONE, page.findViewById<View>(R.id.llMeLogin).visibility)
            tap(page.findViewById(R.id.llSet))
            // Main is paused before SetActivity opens, as it would be when another page covers it.
            // The later resume is when the Me pages are expected to show the logged-out state.
            controller.pause()
            val set = open(SetActivity::class.java)
            tap(set.findViewById(R.id.butLogout))
            // Logout only happens after the dialog is confirmed, and its success toast is checked
            // around that tap.
            expectToast("退出成功！") { tap(AppTestSupport.latestDialog().findViewById(R.id.butSure)) }
            controller.resume()
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llMeLogin).visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.llMeTopInfo).visibility)
            // The receiver page is hidden at this point, so it is fetched without the visibility
            // filter. It must still show the login row.
            val receiver = me.childFragmentManager.fragments.filterIsInstance<OrderReceiveFragment>().single().requireView()
            assertEquals(View.VISIBLE, receiver.findViewById<View>(R.id.llMeLogin).visibility)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** 转屏重建首页：每个标签页只有一份、只显示当前的「我的」，「订单」与「我的」各自只有一份子页面 */
    @Test
    fun recreatingMainKeepsOneChildPageInOrdersAndMe() {
        signIn("13900010006")
        // recreate() rebuilds MainActivity the way a configuration change does. Afterwards the
        // manager must hold exactly one of each tab fragment, not restored copies beside new ones.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            AppTestSupport.click(controller.get().findViewById<RadioButton>(R.id.rbOrder))
            AppTestSupport.click(controller.get().findViewById<RadioButton>(R.id.rbMe))
            controller.recreate()
            // Idling the main looper lets fragment transactions posted during recreation finish
            // before the counting.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val fragments = controller.get().supportFragmentManager.fragments
            // The names are sorted, so the check does not depend on the order in which fragments
            // were added.
            assertEquals(listOf("HomeFragment", "MeFragment", "OrderFragment"), fragments.map { it.javaClass.simpleName }.sorted())
            assertEquals(listOf("MeFragment"), fragments.filter { it.isVisible }.map { it.javaClass.simpleName })
            val tabs = fragments.filter { it is OrderFragment || it is MeFragment }
            // Each tab fragment must hold exactly one child fragment. The class name is the
            // assertion message, so a failure names the tab.
            tabs.forEach { assertEquals(it.javaClass.simpleName, 1, it.childFragmentManager.fragments.size) }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    // ---------------- J37 打手等级与展示游戏 ----------------

    @Test
    fun chooseTheGameShownOnTheMePage() {
        // A second account is registered first only to get its id, which is used later to open
        // someone else's personal page.
        val other = AppTestSupport.loginBySms(server, "13900010003").getJSONObject("userInfo").getString("id")
        signIn("13900010002")
        val (_, me) = meTab()
        val page = me.shown<OrderReceiveFragment>()
        tap(page.findViewById(R.id.rlThugsLevel))
        tap(open(ThugsLevelActivity::class.java).findViewById(R.id.tvMoreGame))
        val choice = open(ThugsLevelChoiceListActivity::class.java)
        val list = choice.findViewById<RecyclerView>(R.id.lv)
        // Turns the adapter data into strings. Rows with itemType 0 are section headers shown by
        // sideNameTitle, and the other rows become name/levelName.
        fun shown() = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .map { (it as ThugsLevelChoiceBeen).let { b -> if (b.itemType == 0) b.sideNameTitle else "${b.name}/${b.levelName}" } }
        // Games come grouped under letter headers. Counting from 0 (H, 和平精英, J, 绝地求生, W, 王者荣耀),
        // the 王者荣耀 row is index 5, which row(list, 5) taps later.
        val all = listOf("H", "和平精英/初级打手", "J", "绝地求生/初级打手", "W", "王者荣耀/初级打手", "Y", "原神/初级打手", "英雄联盟/初级打手")
        waitUntil("games") { shown() == all }

        // A search keeps only the matching game and drops the headers. Clearing the box restores
        // the full grouped list.
        choice.edit(R.id.editSearch, "王者")
        tap(choice.findViewById(R.id.butSearch))
        assertEquals(listOf("王者荣耀/初级打手"), shown())
        tap(choice.findViewById(R.id.ivCleanEdit))
        assertEquals(all, shown())

        val setDefault = choice.findViewById<View>(R.id.butSetDefaultPresentation)
        // Until a row is chosen, the set-default button only prompts.
        expectToast("请选择展示游戏") { tap(setDefault) }
        tap(row(list, 5))
        tap(setDefault)
        // The choice page finishes once the server accepts. The server then holds
        // defaultShowTypeVal 1, and the Me page shows the chosen game and level.
        waitUntil("chosen") { choice.isFinishing }
        assertEquals(1, server.user("13900010002").defaultShowTypeVal)
        assertEquals("王者荣耀", page.text(R.id.tvGameName))
        assertEquals("初级打手", page.text(R.id.tvThugsLevel))

        // 别人的主页：只读
        val personal = launch(PersonalPageActivity::class.java, Intent(app, PersonalPageActivity::class.java).putExtra("UserID", other))
        // Another user's page opens the same list without the action buttons and the search bar,
        // yet all nine entries still load.
        tap(personal.findViewById(R.id.llChoiceThugsLevel))
        val others = open(ThugsLevelChoiceListActivity::class.java)
        assertEquals(View.GONE, others.findViewById<View>(R.id.llDetailBut).visibility)
        assertEquals(View.GONE, others.findViewById<View>(R.id.llHackListSearch).visibility)
        waitUntil("their games") { others.findViewById<RecyclerView>(R.id.lv).adapter!!.itemCount == all.size }
    }

    // ---------------- J32 设置：头像、昵称、联系方式、复制 id、注销入口 ----------------

    @Test
    fun settingsChangeTheProfileAndContacts() {
        val set = settingsOf("13900010004")
        // The !! fails the test if settingsOf did not leave a user id in MMKV. That id is later
        // compared with the row DbManagerSingle returns and with the clipboard.
        val userId = MMKVUtil.MKV.decodeString(Constant.USER_ID)!!
        // The not-set states for password, real name and contact phone are carried by hints, not
        // by the text.
        assertEquals("未设置", set.findViewById<TextView>(R.id.tvPasswordLogin).hint)
        assertEquals("未认证", set.findViewById<TextView>(R.id.tvRealName).hint)
        assertEquals("未绑定", set.findViewById<TextView>(R.id.tvContactPhone).hint)

        // 头像：相册（替身）交回一张图片 → 上传 → setHeadImg
        val image = File(set.cacheDir, "head.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        PictureSelector.supplyImages(image.absolutePath)
        tap(set.findViewById(R.id.llHeadImg))
        val request = shadowOf(set).nextStartedActivityForResult
        // The picker is built from the very intent the settings page started. Its result code and
        // intent are handed back through receiveResult, so the page handles them as a normal
        // activity result.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, request.intent).setup().get()
        shadowOf(set).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The upload and the head image update run after the result arrives. The server's
        // headImgKey and then the stored user row must both become non-empty.
        waitUntil("head image") { server.user("13900010004").headImgKey.isNotEmpty() }
        waitUntil("stored head image") { DbManagerSingle.getInstance()!!.getUserInfoData().queryById(userId).headImg.isNotEmpty() }

        // 昵称
        tap(set.findViewById(R.id.llModifyNickName))
        val nick = open(ModifyNickNameActivity::class.java)
        assertEquals("用户0004", nick.text(R.id.editNickName))
        // An empty nickname disables the confirm button tvRight.
        nick.edit(R.id.editNickName, "")
        assertFalse(nick.findViewById<View>(R.id.tvRight).isEnabled)
        nick.edit(R.id.editNickName, "夜行者")
        tap(nick.findViewById(R.id.tvRight))
        // Saving finishes ModifyNickNameActivity. The new name must then appear on the server, on
        // the settings page and in the row DbManagerSingle returns.
        waitUntil("nickname") { nick.isFinishing }
        assertEquals("夜行者", server.user("13900010004").nickName)
        assertEquals("夜行者", set.text(R.id.tvNickName))
        assertEquals("夜行者", DbManagerSingle.getInstance()!!.getUserInfoData().queryById(userId).nickName)

        // 联系手机与 QQ
        tap(set.findViewById(R.id.llContactPhone))
        val phone = open(EditContactPhoneActivity::class.java)
        // Seven digits are refused with a prompt, while an 11-digit number is saved and closes the
        // page.
        phone.edit(R.id.editContactPhone, "1390001")
        expectToast("请输入正确的手机号") { tap(phone.findViewById(R.id.butSave)) }
        phone.edit(R.id.editContactPhone, "13700001234")
        expectToast("设置联系手机成功") { tap(phone.findViewById(R.id.butSave)) }
        assertTrue(phone.isFinishing)
        assertEquals("13700001234", set.text(R.id.tvContactPhone))
        tap(set.findViewById(R.id.llContactQQ))
        val qq = open(EditContactQQActivity::class.java)
        // Both the 4-digit 0123 and a 16-digit number are refused, and the page stays open.
        qq.edit(R.id.editContactQQ, "0123")
        expectToast("请输入正确的QQ号") { tap(qq.findViewById(R.id.butSave)) }
        qq.edit(R.id.editContactQQ, "1234567890123456")
        expectToast("请输入正确的QQ号") { tap(qq.findViewById(R.id.butSave)) }
        assertFalse(qq.isFinishing)
        qq.edit(R.id.editContactQQ, "1234567890123")  // 13 位：应用的规则（5–15 位）收下
        tap(qq.findViewById(R.id.butSave))
        waitUntil("QQ") { set.text(R.id.tvContactQQ) == "1234567890123" }
        assertTrue(qq.isFinishing)
        // 签名按发出的参数 {"QQ":…} 与时间戳计算
        val signed = { name: String -> server.lastHeader("/user/setConcatQQ", name) }
        // The expected sign is md5Decode32 of the JSON parameters followed by the timestamp header
        // from the same request.
        assertEquals(DesUtil.md5Decode32("{\"QQ\":\"1234567890123\"}" + signed("timestamp")), signed("sign"))

        // 复制 id、注销入口
        expectToast("复制成功") { tap(set.findViewById(R.id.tvUserId)) }
        val clipboard = set.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(userId, clipboard.primaryClip!!.getItemAt(0).text)
        val cancel = set.findViewById<TextView>(R.id.tvCancelAccount)
        (cancel.text as Spanned).getSpans(0, cancel.text.length, ClickableSpan::class.java).single().onClick(cancel)
        open(CancelAccountActivity::class.java)
    }

    // ---------------- J32 设置：主页展示、微信绑定、实名认证 ----------------

    @Test
    fun settingsPrivacyWeChatAndRealName() {
        val set = settingsOf("13900010005")
        tap(set.findViewById(R.id.llHomePageSet))
        val display = open(HomePageDisplayActivity::class.java)
        // Each display switch toggles on tap. One tap on each of the four must leave all four at 0
        // on the server, and a second tap on ivRec brings it back to 1.
        for (id in listOf(R.id.ivShowContactPhone, R.id.ivContactQQ, R.id.ivPublish, R.id.ivRec)) {
            expectToast("设置成功") { tap(display.findViewById(id)) }
        }
        server.user("13900010005").let { assertEquals(listOf(0, 0, 0, 0), listOf(it.showConcatPhone, it.showConcatQQ, it.showPublish, it.showRec)) }
        expectToast("设置成功") { tap(display.findViewById(R.id.ivRec)) }
        assertEquals(1, server.user("13900010005").showRec)

        // 微信：没装时提示；装了则授权后绑定，再点解绑
        expectToast("您还未安装微信客户端呢") { tap(set.findViewById(R.id.llBindWx)) }
        installWeChat()
        tap(set.findViewById(R.id.llBindWx))
        weChatAnswers("wx-bind-4455")
        // The expected label ends with the same last four characters as the bound id: 4455 in
        // 微信用户4455 and wx-bind-4455.
        waitUntil("bound") { set.text(R.id.tvBindWx) == "微信用户4455" }
        assertEquals("wx-bind-4455", server.user("13900010005").wxId)
        // Tapping a bound account asks to unbind. Confirming clears both the label and the
        // server's wxId.
        tap(set.findViewById(R.id.llBindWx))
        expectToast("解绑成功") { tap(AppTestSupport.latestDialog().findViewById(R.id.butSure)) }
        waitUntil("unbound") { set.text(R.id.tvBindWx).isEmpty() }
        assertEquals("", server.user("13900010005").wxId)

        // 实名认证
        tap(set.findViewById(R.id.llRealNameAuth))
        val realName = open(RealNameAuthActivity::class.java)
        val submit = realName.findViewById<View>(R.id.butSumit)
        realName.edit(R.id.editRealName, "张三")
        // A name alone keeps submit disabled until an id number is entered too.
        assertFalse(submit.isEnabled)
        // Codes of 14 and 16 characters both get the length prompt, and the edit form stays
        // visible. An 18-character code ending in X is accepted.
        realName.edit(R.id.editRealNameCode, "11010519491231")
        expectToast("请输入15-18位身份证号码") { tap(submit) }
        realName.edit(R.id.editRealNameCode, "1101051949123100")
        expectToast("请输入15-18位身份证号码") { tap(submit) }
        assertEquals(View.VISIBLE, realName.findViewById<View>(R.id.llRealNameAuthEdit).visibility)
        realName.edit(R.id.editRealNameCode, "11010519491231002X")
        tap(submit)
        waitUntil("verified") { realName.findViewById<View>(R.id.llRealNameAuthSuccess).visibility == View.VISIBLE }
        waitUntil("set page") { set.text(R.id.tvRealName) == "已认证" }
        // Reopening after verification shows masked details. In the id, the first three and last
        // four characters stay and the middle eleven become stars.
        tap(set.findViewById(R.id.llRealNameAuth))
        val detail = open(RealNameAuthActivity::class.java)
        waitUntil("detail") { detail.text(R.id.tvRealName) == "张**" }
        assertEquals("110***********002X", detail.text(R.id.tvRealNameCode))
    }

    // ---------------- J34 设置 / 修改登录密码 ----------------

    @Test
    fun setThenChangeTheLoginPassword() {
        val set = settingsOf("13900010006")
        tap(set.findViewById(R.id.llModifyLoginPassword))
        var pwd = open(ModifyLoginPasswordActivity::class.java)
        // A fresh account has no login password, so the page opens in set mode without the SMS
        // code row.
        assertEquals("设置登录密码", pwd.text(R.id.tvTitle))
        assertEquals(View.GONE, pwd.findViewById<View>(R.id.llEditSmsCode).visibility)
        pwd.edit(R.id.editPwd, "first11")
        pwd.edit(R.id.editPwdRe, "first12")
        // Mismatched entries are caught on the page with a toast before anything is saved.
        expectToast("两次密码不一致，请重新输入") { tap(pwd.findViewById(R.id.butSure)) }
        pwd.edit(R.id.editPwdRe, "first11")
        expectToast("设置成功") { tap(pwd.findViewById(R.id.butSure)) }
        assertTrue(pwd.isFinishing)
        assertEquals("first11", server.user("13900010006").pwd)
        // After setting, the settings row hint becomes 修改. The next visit opens the page in change
        // mode and shows the bound phone.
        waitUntil("flag") { set.findViewById<TextView>(R.id.tvPasswordLogin).hint == "修改" }

        tap(set.findViewById(R.id.llModifyLoginPassword))
        pwd = open(ModifyLoginPasswordActivity::class.java)
        assertEquals("修改登录密码", pwd.text(R.id.tvTitle))
        assertEquals("13900010006", pwd.text(R.id.tvBindPhone))
        val sure = pwd.findViewById<View>(R.id.butSure)
        pwd.edit(R.id.editPwd, "second22")
        pwd.edit(R.id.editPwdRe, "second22")
        // In change mode, matching passwords alone leave the confirm button disabled until an SMS
        // code is entered.
        assertFalse(sure.isEnabled)
        expectToast("发送验证码成功,请注意查收") { tap(pwd.findViewById(R.id.butSendSmsCode)) }
        // Sending starts a countdown on the button, whose text ends with s重发. The code itself is
        // read from the server's last code for this phone.
        waitUntil("countdown") { pwd.text(R.id.butSendSmsCode).endsWith("s重发") }
        pwd.edit(R.id.editSmsCode, server.lastCode("13900010006"))
        expectToast("修改成功") { tap(sure) }
        assertTrue(pwd.isFinishing)
        assertEquals("second22", server.user("13900010006").pwd)
        // A login with loginType 4 and the new password must return code 1, which shows the server
        // stored the new password.
        assertEquals("1", call(server, "/user/login", mapOf("loginType" to "4", "phone" to "13900010006", "pwd" to "second22")).getString("code"))
    }
}
