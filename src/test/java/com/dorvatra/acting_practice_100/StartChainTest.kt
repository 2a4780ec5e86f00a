/*
 * Covers the launch chain from the launcher intent through SplashActivity. Each test starts with
 * empty storage and a new server, and stops the server afterwards. The first-run test walks
 * consent, guide and main, then checks the stored flags and the receiving role on main. The other
 * two tests store a token, the guide flag and the agreement before launch. They then expect
 * MainActivity either with the user's id and database row stored, or, with the server stopped,
 * still reached.
 */
package com.dorvatra.acting_practice_100

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.AppTestSupport.awaitStarted
import com.dorvatra.acting_practice_100.AppTestSupport.click
import com.dorvatra.acting_practice_100.AppTestSupport.waitUntil
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.GuideActivity
import com.dorvatra.acting_practice_100.ui.activity.SplashActivity
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.stub.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** 启动链：开屏（同意协议、权限、安全配置、token 登录）→ 首次引导 → 首页 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
    }

    @After
    fun tearDown() = server.stop()

    /** 像桌面图标那样启动，并等开屏 3 秒后的流程 */
    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Confirms the manifest's launcher is SplashActivity before the test relies on it.
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        // The main looper is paused, so idleFor advances virtual time by 3 s and runs the splash's
        // timed posts within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun firstRunGoesThroughConsentAndGuideToMain() {
        launch()
        click(AppTestSupport.latestDialog().findViewById<View>(R.id.tvConfirm))

        var guideIntent: Intent? = null
        // The intent is read directly rather than through awaitStarted. That keeps the
        // ActivityController, so the guide can later be paused, stopped and destroyed.
        waitUntil("GuideActivity") { guideIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; guideIntent != null }
        assertEquals(GuideActivity::class.java.name, guideIntent!!.component!!.className)
        val guideScreen = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup()
        val guide = guideScreen.get()
        // Waits until the security config answer has stored a non-empty IS_MATCH_PHONE value.
        // loginAgreement being true shows that the consent click was recorded.
        waitUntil("sec config") { !MMKVUtil.MKV.decodeString(Constant.IS_MATCH_PHONE).isNullOrEmpty() }
        assertTrue(SPUtils.getInstance().getBoolean("loginAgreement", false))

        guide.findViewById<ViewPager>(R.id.vpGuideContent).currentItem = 3  // 翻到最后一页才有角色按钮
        val main = synchronized(server) {  // 后端答复前，首页的请求都还在路上
            click(guide.findViewById<View>(R.id.butReceiveOrder))
            awaitStarted(MainActivity::class.java).also {
                shadowOf(Looper.getMainLooper()).idle()  // 首页排版、懒加载，发出请求
                guideScreen.pause().stop().destroy()  // 首页空闲后 Android 才销毁 finish 了的引导页
            }
        }
        assertTrue(MMKVUtil.MKV.decodeBool(Constant.APP_READ_GUIDE, false))
        // Picking the receive-order role makes main open on the receiving tab with the publish tab
        // hidden.
        assertTrue(main.findViewById<RadioButton>(R.id.rbOrderReceiving).isChecked)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rbPublish).visibility)
        // If the adapter is still null, the !! throws, and waitUntil treats that as not yet true
        // and retries.
        waitUntil("hot games") { main.findViewById<ViewPager>(R.id.vpTrainingList).adapter!!.count > 0 }  // 首页的请求照常答复
    }

    @Test
    fun nextRunLogsInWithTheStoredToken() {
        // The user is registered and logged in through the server directly, so the launch only
        // exercises the stored-token path.
        val login = AppTestSupport.loginBySms(server, "13800138000")
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, login.getString("token"))
        MMKVUtil.MKV.encode(Constant.APP_READ_GUIDE, true)
        SPUtils.getInstance().put("loginAgreement", true)

        launch()
        awaitStarted(MainActivity::class.java)
        val userId = login.getJSONObject("userInfo").getString("id")
        // The token login must store the server's user id and write that user's row to the
        // database.
        assertEquals(userId, MMKVUtil.MKV.decodeString(Constant.USER_ID))
        assertNotNull(DbManagerSingle.getInstance()!!.getUserInfoData().queryById(userId))
    }

    @Test
    fun aFailedTokenLoginStillOpensMain() {
        MMKVUtil.MKV.encode(Constant.TOKEN_KEY, "stored-token")
        MMKVUtil.MKV.encode(Constant.APP_READ_GUIDE, true)
        SPUtils.getInstance().put("loginAgreement", true)
        // The server is stopped before launch, so the token request cannot connect. The test
        // passes as long as MainActivity starts within the 10 s wait.
        server.stop()  // 连不上服务端：token 登录请求失败

        launch()
        awaitStarted(MainActivity::class.java)
    }
}
