/*
 * Launches the app the way a launcher tap would, against a StandInServer, and prints the visible
 * text of every screen it reaches. It walks the chain splash, consent dialog, GuideActivity,
 * MainActivity. On the guide it jumps to the last page and presses the publish-order button.
 * Finally it lays out main's decor view and renders it into a PNG. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.dorvatra.acting_practice_100

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dorvatra.acting_practice_100.ui.activity.GuideActivity
import com.dorvatra.acting_practice_100.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * 启动命令（不是测试，测试命令不运行它）：像桌面图标那样启动应用，后端替身在本机回环上；
 * 打印每个页面显示的内容，并把最后停留的页面存为 target/app-start.png。
 * 运行：mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = AppTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted before launch, so the splash finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        println("stand-in server: ${server.baseUrl()}")

        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        show(splash)
        // The main looper is paused under Robolectric. Advancing virtual time by three seconds
        // runs the splash's timed work, which shows the consent dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val consent = AppTestSupport.latestDialog()
        show("consent dialog", consent.window!!.decorView)
        AppTestSupport.click(consent.findViewById(R.id.tvConfirm))

        val guide = AppTestSupport.awaitStarted(GuideActivity::class.java)
        show(guide)
        // Index 3 is the fourth page, which is where the publish-order button is visible.
        guide.findViewById<ViewPager>(R.id.vpGuideContent).currentItem = 3
        show(guide)
        AppTestSupport.click(guide.findViewById(R.id.butPublishOrder))

        val main = AppTestSupport.awaitStarted(MainActivity::class.java)
        // The condition is already true, so this idles the main looper once and returns. Queued
        // main-thread work, such as server answers, runs before the screen is printed.
        AppTestSupport.waitUntil { true }
        show(main)
        // The relative path resolves against the working directory.
        save(main, File("target/app-start.png"))
        server.stop()
    }

    private fun show(activity: Activity) = show(activity.javaClass.simpleName, activity.window.decorView)

    private fun show(title: String, root: View) {
        println("== $title")
        texts(root).forEach { println("   $it") }
    }

    /** 页面上可见的文字（输入框无内容时取提示） */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * The decor view is measured and laid out at full display size before drawing, so the bitmap
     * matches the screen. PNG is lossless, so the quality value of 100 has no effect.
     */
    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${file.absolutePath}")
    }
}
