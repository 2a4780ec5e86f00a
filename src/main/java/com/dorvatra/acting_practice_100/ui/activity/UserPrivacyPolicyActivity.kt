/*
 * Displays either the privacy policy or the user agreement in a WebView, chosen by the WebType
 * intent extra. A value of 1 or a missing extra gives the privacy policy; any other value gives
 * the agreement. On Android P and later, initView first gives the WebView a per-process data
 * directory when running outside the main process. It then applies the settings, keeps link
 * navigation inside the same WebView, and loads the chosen page under a matching title.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.dorvatra.acting_practice_100.R

/**
 * 用户协议&隐私政策
 */
class UserPrivacyPolicyActivity : BaseActivity() {
    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.white)
        return R.layout.activity_use_protocol
    }
    //1-隐私政策  其他-用户协议
    private var type = 1

    override fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            // From P onward a WebView data directory cannot be shared between processes, so a
            // suffix is added only when the process name differs from the package name.
            if (packageName != processName) {
                // The !! throws if getProcessName found no entry for this pid.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        findViewById<WebView>(R.id.webUrl)!!.settings.let { webViewSetting(it) }
        findViewById<WebView>(R.id.webUrl)?.let {
            it.webViewClient = object : WebViewClient() {
                // Loading the URL in the same view and returning true keeps clicked links on this
                // screen instead of passing them to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    view?.loadUrl(url!!)
                    return true
                }
            }
        }
        when (type) {
            1 -> {
                findViewById<NavigationBarView>(R.id.navBar).modifyTitle("隐私政策")
                findViewById<WebView>(R.id.webUrl).loadUrl("https://pages.example/docs/privacy.html")
            }
            else -> {
                findViewById<NavigationBarView>(R.id.navBar).modifyTitle("用户协议")
                findViewById<WebView>(R.id.webUrl).loadUrl("https://pages.example/docs/terms.html")
            }
        }
    }

    /**
     * Scans the running app processes for the current pid and returns that entry's name, or null
     * when context is null or nothing matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    private fun webViewSetting(webSettings: WebSettings) {
        webSettings.apply {
            javaScriptEnabled = true
            this.builtInZoomControls = false
            this.setSupportZoom(true)
            this.domStorageEnabled = true
            this.allowContentAccess
            this.defaultTextEncodingName = "UTF-8"
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            this.loadsImagesAutomatically = true
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            this.textZoom = 100
            this.domStorageEnabled = true
            this.blockNetworkImage = false
            this.allowFileAccess = true
            this.defaultZoom = WebSettings.ZoomDensity.FAR
            this.setAppCacheEnabled(false)
            this.javaScriptCanOpenWindowsAutomatically = true
            //不使用缓存
            this.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun initIntentData(intent: Intent) {
        // A missing WebType extra gives 1, which is the privacy policy.
        type = intent.getIntExtra("WebType", 1)
    }
}
