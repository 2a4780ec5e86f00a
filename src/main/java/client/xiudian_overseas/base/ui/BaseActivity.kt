/*
 * Base class for the app's activities. onCreate runs a fixed sequence: it sets a white status bar,
 * applies the subclass layout and registers the activity with both activity managers. It then
 * hands saved state and the launch intent to subclass hooks, measures the screen, and calls
 * initView and initViewAfter. Setting the content view also registers the activity on the default
 * EventBus, and onDestroy undoes both the manager and EventBus registrations. On resume an
 * activity can be redirected to the splash route, taps outside a focused EditText hide the
 * keyboard, and language choices are read and written through the same getParamDao keys.
 */
package client.xiudian_overseas.base.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.app.ActivityManager
import client.xiudian_overseas.base.app.ActivityManagerObj
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.dialog.SnackBarToast
import client.xiudian_overseas.base.util.CommonUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *   Activity封装基类
 */
abstract class BaseActivity : AppCompatActivity(), SnackBarToast {

    private val country = getParamDao().getValue("country")
    protected var selectedLanguage = "zh"
    protected var mDensityDpi = 0

    protected var mDensity = 0f

    /**
     * 获取屏幕超宽高
     */
    protected var mWidth = 0
    protected var mHeight = 0
    protected var mRatio = 0f

    protected var mAvatarSize = 0

    protected var languageFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so a white status bar with dark icons is in place before the
        // layout is attached; a subclass can call setTitleBar again later to replace it.
        setTitleBar(R.color.white_ff)
        super.onCreate(savedInstanceState)
        // Requested before setContentView, because window features must be requested before any
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // initLayoutView returns a layout resource id, so this goes through the Int overload
        // below, which also registers the activity on EventBus.
        setContentView(initLayoutView())
        ActivityManager.getInstance().addActivity(this)
        ActivityManagerObj.addListActivity(this)
        // The subclass hooks run in this order: saved state first, then intent data (only when an
        // intent is present). Both run before the metrics are read, so mWidth, mHeight, mDensity
        // and mAvatarSize are still 0 inside them.
        initViewInstanceState(savedInstanceState)
        intent?.let { initIntentData(it) }

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        mDensity = dm.density
        mDensityDpi = dm.densityDpi
        mWidth = dm.widthPixels
        mHeight = dm.heightPixels
        // Scale factor against a 720x1280 reference, taking the smaller axis so content fits both
        // ways; for example, 1080x2340 gives min(1.5, 1.83) = 1.5.
        mRatio = Math.min(mWidth.toFloat() / 720, mHeight.toFloat() / 1280)
        // Avatar edge of 50 dp converted to pixels; at density 3.0 this is 150.
        mAvatarSize = (50 * mDensity).toInt()
        // Every activity creation stores -1 under openSplashTime; the CommonUtil.getOpenSplashTime
        // check in onResume decides whether the splash route opens.
        SPUtils.getInstance().put("openSplashTime", -1L)
        initView()
        initViewAfter(savedInstanceState)
    }

    @Subscribe
    override fun setContentView(view: View) {
        super.setContentView(view)
        // The isRegistered check makes repeated setContentView calls harmless, since EventBus
        // throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 设置布局
     */
    abstract fun initLayoutView(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 当[onCreate]方法执行完成后回调的处理(在 [initView] 执行后调用)
     */
    open fun initViewAfter(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化ViewInstanceState
     */
    abstract fun initViewInstanceState(savedInstanceState: Bundle?)

    /**
     * 处理界面之间跳转传递部分
     */
    abstract fun initIntentData(intent: Intent)


    override fun onResume() {
        super.onResume()
        // The splash activity never redirects to itself. The comparison uses the exact fully
        // qualified class name, so moving or renaming that class changes this behavior.
        if (componentName.className == "com.dorvatra.acting_practice_100.ui.activity.SplashActivity"){
            return
        }
        // When the check passes, any other activity that comes to the foreground starts the splash
        // route with SplashType 2.
        if (CommonUtil.getOpenSplashTime()){
            ARouter.getInstance().build("/splash/SplashActivity")
                    .withInt("SplashType", 2)
                    .navigation()
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the activity from both managers and from EventBus, mirroring the registrations
        // made in onCreate and setContentView.
        ActivityManager.getInstance().reMoveActivity(this)
        ActivityManager.getInstance().reMoveChildActivity(this)
        ActivityManagerObj.removoeListActivity(this)
        EventBus.getDefault().unregister(this)
    }


    protected fun isVisiableEnLayout(): Boolean {
        // True only when selectedLanguage does not contain zh: the default zh and zh-TW both give
        // false, while en or th give true.
        return selectedLanguage.run { this.contains("zh") }.not()
    }

    fun getDensity() = mDensity

    fun getDensityDpi() = mDensityDpi

    /**
     * 设置沉浸式背景色
     *
     * @param color 色值
     */
    protected fun setTitleBar(color: Int) {
        setTitleBar(color, true)
    }

    /**
     * 设置沉浸式背景色
     *
     * @param color   色值
     * @param isBlack 状态文字黑色 true 白色 false
     */
    protected fun setTitleBar(color: Int, isBlack: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // color is a color resource id resolved through resources, not an ARGB value.
            window.statusBarColor = resources.getColor(color)
            if (isBlack) {
                // Assigns systemUiVisibility outright instead of combining flags, so this clears
                // the layout flags set by setTitleBarTRANSPARENT or setStatusBarFullTransparent;
                // whichever is called last wins.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * 设置沉浸式状态栏背景色为全透效果
     */
    protected fun setTitleBarTRANSPARENT() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // Lets content draw beneath the transparent status bar; no light-status flag is set,
            // so the status icons use the default light style.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * 设置沉浸式状态栏背景色为全透效果
     */
    protected open fun setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 点击空白区域使键盘消失
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, and the event is always passed on to super, so the tapped
        // view still receives the touch after the keyboard is hidden.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v.windowToken != null) {
                if (isShouldHideKeyboard(currentFocus, event)) {
                    hideKeyboard(currentFocus!!.windowToken)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 判断焦点视图是否为EditText且触摸点在其区域外
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The edges are exclusive. For an EditText at (100, 200) sized 300x80, a tap at raw
            // (250, 240) is inside and keeps the keyboard. A tap at (250, 280), exactly on the
            // bottom edge, counts as outside and hides it.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    //读取当前保存的界面语言
    protected fun readLanguage(): String {

        val language = getParamDao().getValue("language")
        val country = getParamDao().getValue("country")

        // Branch order matters. zh with CN maps to zh, while zh with TW misses the first three
        // checks and reaches zh-TW. zh with any other country, or an unknown language, falls back
        // to en.
        return when {
            language.contains("zh") and country.contains("CN") -> {
                "zh"//中文
            }
            language.contains("en") -> {
                "en"
            }
            language.contains("th") -> {
                "th"
            }
            language.contains("zh") and country.contains("TW") -> {
                "zh-TW"
            }
            else -> {
                "en"
            }
        }
    }

    protected fun writeLanguage(country: String, language: String) {
        // Expects locale-style tags such as zh_CN and stores a short language code plus a
        // languageSystem value. zh_TW with TW stores language zh and languageSystem zh-hant, which
        // readLanguage turns back into zh-TW. Any unmatched pair is stored as US English.
        when {
            (language.contains("zh_CN") and country.contains("CN")) -> {
                getParamDao().setValue("country", "CN")
                getParamDao().setValue("language", "zh")
                getParamDao().setValue("languageSystem", "zh")
            }
            (language.contains("th_TH") and country.contains("TH")) -> {
                getParamDao().setValue("country", "TH")
                getParamDao().setValue("language", "th")
                getParamDao().setValue("languageSystem", "th")
            }
            (language.contains("en_US") and country.contains("US")) -> {
                getParamDao().setValue("country", "US")
                getParamDao().setValue("language", "en")
                getParamDao().setValue("languageSystem", "en")
            }
            language.contains("zh_TW") and country.contains("TW") -> {
                getParamDao().setValue("country", "TW")
                getParamDao().setValue("language", "zh")
                getParamDao().setValue("languageSystem", "zh-hant")
            }
            else -> {
                getParamDao().setValue("country", "US")
                getParamDao().setValue("language", "en")
                getParamDao().setValue("languageSystem", "en")
            }
        }
    }

    /**
     * 隐藏键盘
     */
    protected fun hideKeyboard(token: IBinder?) {
        // Null tokens are ignored, so callers can pass a view's windowToken directly even before
        // the view is attached.
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, 0)
        }
    }


}
