/*
 * Exercises the social features of another user's profile and order screens under Robolectric
 * against a local server: sharing, the personal page, following, blacklisting and complaints.
 * setUp starts the server, grants storage permission, creates three users through JobsKit, has the
 * issuer publish an order and the booster take it, so every test starts with one taken order.
 * issuerPage() is the shared entry point: it switches the session to viewer and walks from the
 * order listing to the issuer's page. more() opens that page's overflow popup by row. Assertions
 * check the UI and also the server's records of follows, blacks, complaints and uploaded files.
 */
package com.dorvatra.acting_practice_100.jobs

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.acting_practice_100.AppTestSupport
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.call
import com.dorvatra.acting_practice_100.AppTestSupport.click
import com.dorvatra.acting_practice_100.AppTestSupport.latestDialog
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.use.BlackListManagementActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ComplaintsReportActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAttentionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.PersonalPageActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ThugsLevelChoiceListActivity
import com.dorvatra.acting_practice_100.ui.dialog.ShareDialog
import com.dorvatra.stub.server.StandInServer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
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
import java.io.File

/** 微信客户端的签名（OpenSDK 发请求前核对） */
private const val WX_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"

/** J24 分享、J26 个人主页、J27 关注与关注列表、J28 黑名单、J29 投诉举报 */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest {
    private lateinit var server: StandInServer
    /**
     * Each pair comes from JobsKit.user. first is what JobsKit and call() take in order to act as
     * that user, and second is compared with server user ids and with user-id intent extras.
     */
    private lateinit var issuer: Pair<String, String>
    private lateinit var booster: Pair<String, String>
    private lateinit var viewer: Pair<String, String>
    /**
     * Id of the order published in setUp; its value is 0 only until setUp runs.
     */
    private var order = 0L

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        // Granted on the shadow application, so every test's storage permission check passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        issuer = JobsKit.user(server, "13800000020")
        booster = JobsKit.user(server, "13800000021")
        viewer = JobsKit.user(server, "13800000022")
        order = JobsKit.publish(server, issuer.first, "王者上王者")
        // The booster takes the order, so the issuer has a receiver to follow from order detail in
        // the follow test.
        JobsKit.take(server, booster.first, order)
    }

    @After
    fun tearDown() = server.stop()

    /** 以 viewer 打开订单详情（大厅列表项），点发单者一栏进入其主页 */
    private fun issuerPage(): PersonalPageActivity {
        // The session switches to viewer before the listing opens, so the page is seen by a third
        // user, not by its owner.
        JobsKit.session(viewer)
        val listing = JobsKit.open(GameOrderDetailActivity::class.java, "GameId" to "1", "GameItemId" to order)
        // Polls until the listing's title text is filled, i.e. the order has loaded, before
        // clicking the issuer row.
        waitUntil("listing") { listing.findViewById<TextView>(R.id.tvGameDescribeTitle).text.isNotEmpty() }
        click(listing.findViewById(R.id.llPublishAccountInfo))
        val page = awaitStarted(PersonalPageActivity::class.java)
        // Waiting for the issuer's nickname confirms that the page has loaded this user's data and
        // not just opened.
        waitUntil("user index") { page.findViewById<TextView>(R.id.tvNickName).text == "用户0020" }
        return page
    }

    /**
     * pos is the zero-based popup row; on another user's page the tests use 0 for share, 1 for
     * report and 2 for blacklist.
     */
    private fun more(page: Activity, pos: Int) {
        click(page.findViewById(R.id.ivPersonalMore))
        JobsKit.popItem(page, pos)
    }

    /**
     * Reads the server's follow set for the user's id, so follow assertions do not depend on the
     * UI.
     */
    private fun follows(user: Pair<String, String>) = server.userById(user.second).follows

    @Test
    fun personalPageShowsTabsAndStartsDesignatedOrderAndLevels() {
        val page = issuerPage()
        val list = page.findViewById<RecyclerView>(R.id.rvPageCenterGameList)
        assertEquals("发布的单", page.findViewById<TextView>(R.id.tvPageTypeName).text.toString())
        // One item, the order published in setUp, and the count label agrees.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("1", page.findViewById<TextView>(R.id.tvPublishCount).text.toString())
        assertTrue(page.findViewById<View>(R.id.tvSettlementHour).isShown)  // 结算时长在发布的单这一栏

        click(page.findViewById(R.id.tvPersonalTabRec))
        // The tab switch reloads the same adapter; the issuer has taken no orders, so the wait
        // ends when it holds 0 items.
        waitUntil("rec tab") { list.adapter!!.itemCount == 0 }
        assertEquals("接手的单", page.findViewById<TextView>(R.id.tvPageTypeName).text.toString())

        click(page.findViewById(R.id.llButAppointBill))
        val release = awaitStarted(ReleaseAccountMainActivity::class.java)
        // The designated-order screen receives the issuer's id and nickname and is told to let the
        // user choose a game.
        assertEquals(issuer.second, release.intent.getStringExtra("AppointUserId"))
        assertEquals("用户0020", release.intent.getStringExtra("AppointNickName"))
        assertTrue(release.intent.getBooleanExtra("isReleaseChoiceGame", false))

        click(page.findViewById(R.id.llChoiceThugsLevel))
        val levels = awaitStarted(ThugsLevelChoiceListActivity::class.java)
        assertEquals(issuer.second, levels.intent.getStringExtra("OtherUserId"))
        assertTrue(levels.intent.getBooleanExtra("IsPersonalThugsLevel", false))
    }

    @Test
    fun personalPageOfSelfAndOfABannedUserWithHiddenOrders() {
        // 自己的主页：无关注、无指定下单，更多里只有分享
        JobsKit.session(issuer)
        val own = JobsKit.open(PersonalPageActivity::class.java, "UserID" to issuer.second, "GameTypeId" to "1", "IsPublishUser" to true)
        waitUntil("own page") { own.findViewById<TextView>(R.id.tvNickName).text == "用户0020" }
        // INVISIBLE, not GONE, so the follow button still takes its space on one's own page, while
        // the designated-order bar is removed entirely.
        assertEquals(View.INVISIBLE, own.findViewById<View>(R.id.tvButCanFollow).visibility)
        assertEquals(View.GONE, own.findViewById<View>(R.id.llButAppointBill).visibility)
        click(own.findViewById(R.id.ivPersonalMore))
        // The popup is found through the activity's decor view; on one's own page it holds a
        // single operation, share.
        assertEquals(1, own.window.decorView.findViewById<RecyclerView>(R.id.rvOrderOperation).adapter!!.itemCount)

        // 被封禁、且不展示发布的单
        server.userById(issuer.second).closed = true
        // Both flags are set on the server before issuerPage, so the freshly loaded page shows the
        // banned mark and hides the order list.
        server.userById(issuer.second).showPublish = 0
        val page = issuerPage()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivPersonalBanned).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.rvPageCenterGameList).visibility)
    }

    @Test
    fun sharesWithoutWeChatOrQqAndCopiesTheServersLink() {
        // 主页分享：微信、QQ好友、二维码保存
        val page = issuerPage()
        more(page, 0)
        // The cast fails the test if the most recent dialog is not a ShareDialog.
        val share = latestDialog() as ShareDialog
        val kinds = share.findViewById<RecyclerView>(R.id.rvShareType)
        assertEquals(3, kinds.adapter!!.itemCount)
        // At this point no client package is installed, so each share type only shows a toast.
        click(JobsKit.item(kinds, 0))
        assertEquals("您还未安装微信客户端呢", JobsKit.toast())
        click(JobsKit.item(kinds, 1))
        assertEquals("您还未安装QQ客户端呢", JobsKit.toast())

        // 订单分享：微信、朋友圈、QQ好友、QQ空间、复制链接（链接来自后端的分享信息）
        JobsKit.session(booster)
        val detail = JobsKit.open(OrderDetailActivity::class.java, "OrderId" to order.toString())
        waitUntil("order detail") { detail.findViewById<TextView>(R.id.tvGameDescribeTitle).text.isNotEmpty() }
        click(detail.findViewById(R.id.ivRight))
        // In order detail's popup, row 1 opens sharing.
        JobsKit.popItem(detail, 1)
        val orderShare = latestDialog() as ShareDialog
        val orderKinds = orderShare.findViewById<RecyclerView>(R.id.rvShareType)
        assertEquals(5, orderKinds.adapter!!.itemCount)
        click(JobsKit.item(orderKinds, 1))
        assertEquals("您还未安装微信客户端呢", JobsKit.toast())
        // linkUrl arrives later from the server's share info, so the copy-link click waits for it;
        // the clipboard must then hold the server's URL.
        waitUntil("share info") { orderShare.linkUrl != null }
        // Row 4 copies the link; clicking it also closes the dialog.
        click(JobsKit.item(orderKinds, 4))
        assertFalse(orderShare.isShowing)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("${server.baseUrl()}/share?type=2", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // 装有微信时交给 OpenSDK：向微信注册应用，把分享信息（标题、文案、链接）交给微信，不再提示未安装
        val app = RuntimeEnvironment.getApplication()
        // Installs a package under the client's package name with its signature, so the SDK's
        // installed-and-signed check succeeds.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(WX_SIGNATURE))
        })
        // Real-time pause before the same control is clicked again; each test here sleeps 650 ms
        // before a repeated click.
        Thread.sleep(650)
        click(detail.findViewById(R.id.ivRight))
        JobsKit.popItem(detail, 1)
        // Cleared after the popup is handled, so the null check below sees only toasts raised by
        // the share click.
        ShadowToast.reset()
        val wxShare = latestDialog() as ShareDialog
        waitUntil("share info") { wxShare.linkUrl != null }
        click(JobsKit.item(wxShare.findViewById(R.id.rvShareType), 0))
        assertEquals(null, JobsKit.toast())
        // nextStartedActivity returns and consumes the next intent the application started; its
        // extras show that the title and page URL were handed over.
        val wx = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", wx.component!!.packageName)
        assertEquals("演练场100 · 代练订单", wx.getStringExtra("_wxobject_title"))
        assertEquals("${server.baseUrl()}/share?type=2", wx.getStringExtra("_wxwebpageobject_webpageUrl"))
        // The app-register broadcast shows that the app registered with the client before sharing.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" })
    }

    @Test
    fun followsFromPageDetailAndFansList() {
        val page = issuerPage()
        val follow = page.findViewById<TextView>(R.id.tvButCanFollow)
        assertEquals("关注", follow.text.toString())
        click(follow)
        waitUntil("followed") { follow.text == "已关注" }
        assertEquals("关注成功", JobsKit.toast())
        // After following, the page's fan count updates to 1 without being reloaded.
        assertEquals("被关注:1", page.findViewById<TextView>(R.id.tvFansCount).text.toString())
        assertTrue(issuer.second in follows(viewer))
        Thread.sleep(650)
        click(follow)
        waitUntil("unfollowed") { follow.text == "关注" }
        assertEquals("取消关注成功", JobsKit.toast())
        assertFalse(issuer.second in follows(viewer))

        // 页面停留期间已在别处关注：后端拒绝
        call(server, "/user/attention", mapOf("type" to "1", "userId" to issuer.second), viewer.first)
        Thread.sleep(650)
        click(follow)
        waitUntil("refused") { JobsKit.toast() == "已关注" }

        // 发单者在订单详情里关注接手人
        JobsKit.session(issuer)
        val detail = JobsKit.open(OrderDetailActivity::class.java, "OrderId" to order.toString())
        val followRec = detail.findViewById<TextView>(R.id.tvFollowReceive)
        // Waits until the order number shows, so the follow-receiver button reflects the loaded
        // order.
        waitUntil("detail") { detail.findViewById<TextView>(R.id.tvAccountNum).text.toString() == "订单编号：$order" }
        assertEquals("关注TA", followRec.text.toString())
        click(followRec)
        waitUntil("followed booster") { followRec.text == "已关注" }
        assertTrue(booster.second in follows(issuer))

        // 发单者的「被关注」（我的页面）：回关 viewer
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.findViewById<RadioButton>(R.id.rbMe))
        // Polls until the Me tab's layout, including the fans entry, exists.
        waitUntil("me") { main.findViewById<TextView>(R.id.tvBeConcerned) != null }
        click(main.findViewById(R.id.tvBeConcerned))
        val fans = awaitStarted(MyAttentionActivity::class.java)
        val fansList = fans.findViewById<RecyclerView>(R.id.lv)
        // Exactly one fan, the viewer, whose row first offers 关注TA.
        waitUntil("fans") { (fansList.adapter?.itemCount ?: 0) == 1 && JobsKit.text(fansList, 0, R.id.tvNickName) == "用户0022" }
        assertEquals("关注TA", JobsKit.text(fansList, 0, R.id.butAttention))
        click(JobsKit.item(fansList, 0).findViewById(R.id.butAttention))
        waitUntil("followed back") { JobsKit.text(fansList, 0, R.id.butAttention) == "已关注" }
        assertTrue(viewer.second in follows(issuer))

        click(main.findViewById(R.id.tvMyAttention))
        val mine = awaitStarted(MyAttentionActivity::class.java)
        val mineList = mine.findViewById<RecyclerView>(R.id.lv)
        // Two follows, the booster from order detail and the viewer just followed back; row 0
        // shows 往来记录 instead of a follow toggle.
        waitUntil("my follows") { (mineList.adapter?.itemCount ?: 0) == 2 }
        assertEquals("往来记录", JobsKit.text(mineList, 0, R.id.butAttention))
    }

    @Test
    fun blacksFromPageAndRestoresFromBlackList() {
        val page = issuerPage()
        more(page, 2)
        waitUntil("blacked") { JobsKit.toast() == "拉黑成功" }
        // The server keys blacks by blacked user id.
        assertTrue(issuer.second in server.userById(viewer.second).blacks.keys)
        Thread.sleep(650)
        click(page.findViewById(R.id.ivPersonalMore))
        val pop = page.window.decorView.findViewById<RecyclerView>(R.id.rvOrderOperation)
        // Row 2's label turns to 已拉黑, and clicking the same row undoes the block.
        assertEquals("已拉黑", JobsKit.item(pop, 2).findViewById<TextView>(R.id.tvOrderName).text.toString())
        click(JobsKit.item(pop, 2))
        waitUntil("unblacked") { JobsKit.toast() == "取消拉黑成功" }
        assertTrue(server.userById(viewer.second).blacks.isEmpty())

        // Blacks the issuer again through the API, so the blacklist screen has one entry to
        // restore.
        call(server, "/userBlackList/addBlack", mapOf("blackUserId" to issuer.second), viewer.first)
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        click(set.findViewById(R.id.llBlackListManagement))
        val blackList = awaitStarted(BlackListManagementActivity::class.java)
        val list = blackList.findViewById<RecyclerView>(R.id.lv)
        waitUntil("black list") { (list.adapter?.itemCount ?: 0) == 1 }
        assertEquals("用户0020", JobsKit.text(list, 0, R.id.tvBlackUserName))
        click(JobsKit.item(list, 0).findViewById(R.id.butRecoveryBlack))
        waitUntil("restored") { JobsKit.toast() == "取消拉黑成功" && server.userById(viewer.second).blacks.isEmpty() }
        // A separate wait, because the list reloads only after the server has confirmed the
        // restore.
        waitUntil("list refreshed") { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun reportsWithAReasonAndUpToFiveImages() {
        val page = issuerPage()
        more(page, 1)
        val report = awaitStarted(ComplaintsReportActivity::class.java)
        val sure = report.findViewById<TextView>(R.id.butSure)
        val reasons = report.findViewById<RecyclerView>(R.id.rvComplaintsReportQuestion)
        // Five reasons. Submit stays disabled until one is chosen, and row 1 is the reason later
        // stored as 恶意接单.
        assertEquals(5, reasons.adapter!!.itemCount)
        assertFalse(sure.isEnabled)
        click(JobsKit.item(reasons, 1))
        assertTrue(sure.isEnabled)

        // Four arbitrary bytes; the file only has to exist so the upload has something to send.
        val image = File(report.cacheDir, "evidence.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Queues the file as the picker's result; the picker activity is then built by hand from
        // the intent the report screen sent.
        PictureSelector.supplyImages(image.absolutePath)
        val pics = report.findViewById<RecyclerView>(R.id.rvReportAddPic)
        val shownImages = { (0 until pics.adapter!!.itemCount).count { JobsKit.item(pics, it).findViewById<View>(R.id.ivPicDelete).visibility == View.VISIBLE } }
        for (n in 1..5) {
            // The last cell is the add cell while fewer than five images are shown.
            click(JobsKit.item(pics, pics.adapter!!.itemCount - 1))
            val picked = shadowOf(report).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, picked.intent).setup().get()
            // Passes the picker's result code and intent back to the report screen, completing the
            // start-for-result round trip.
            shadowOf(report).receiveResult(picked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            waitUntil("upload $n") { server.uploadedFiles().list()!!.size == n }
            // Cells are the images plus one add cell, capped at 5: n=1 gives 2 cells, n=4 gives 5,
            // and n=5 gives 5 with no add cell.
            waitUntil("shown $n") { shownImages() == n && pics.adapter!!.itemCount == minOf(n + 1, 5) }
        }
        // 满 5 张后没有添加格；删一张（delFile）后添加格回来
        val keys = server.uploadedFiles().list()!!.toSet()
        click(JobsKit.item(pics, 0).findViewById(R.id.ivPicDelete))
        // After the delete there are 4 files on the server and 5 cells: 4 images plus the add cell
        // that returned.
        waitUntil("deleted") { server.uploadedFiles().list()!!.size == 4 && pics.adapter!!.itemCount == 5 && shownImages() == 4 }
        assertTrue(server.uploadedFiles().list()!!.all { it in keys })

        // 提交：后端记下举报人、原因和余下 4 张图片，页面关闭
        click(sure)
        waitUntil("reported") { report.isFinishing }
        val complaint = server.userById(issuer.second).complaints.single()
        assertEquals(viewer.second, complaint.reporterId)
        assertEquals("恶意接单", complaint.reason)
        // img is a comma-joined list of keys and must equal the set of 4 files left on the server.
        assertEquals(server.uploadedFiles().list()!!.toSet(), complaint.img.split(",").toSet())
    }
}
