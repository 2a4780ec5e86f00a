/*
 * Stateless helpers for density conversion, screen width, installed-package checks and a splash
 * timing decision read from SPUtils storage.
 */
package client.xiudian_overseas.base.util

import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.SPUtils

/**
 * 通用工具类
 */
object CommonUtil {

    /** 切到后台超过该时长（毫秒）后回到前台，重新显示启动页 */
    private const val SPLASH_INTERVAL = 5 * 60 * 1000L

    /**
     * dp 转 px
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, so 8 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 屏幕宽度（px）
     */
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * 是否安装了 QQ（或 TIM）
     */
    fun isQQAvilible(context: Context): Boolean =
        isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim")

    /**
     * 是否安装了微信
     */
    fun isWeixinAvilible(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    /**
     * 是否需要重新显示启动页：记录的时间（openSplashTime，-1 为不需要）距今超过 [SPLASH_INTERVAL]
     */
    fun getOpenSplashTime(): Boolean {
        val time = SPUtils.getInstance().getLong("openSplashTime", -1L)
        // With the 5-minute interval, a time saved 6 minutes ago returns true and one saved 4
        // minutes ago returns false.
        return time != -1L && System.currentTimeMillis() - time > SPLASH_INTERVAL
    }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for an absent package, and that is mapped to
        // false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
