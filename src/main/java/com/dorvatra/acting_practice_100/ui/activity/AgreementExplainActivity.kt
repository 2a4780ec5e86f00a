/*
 * Shows an agreement text page by fetching HTML from the server and rendering it in a WebView.
 * initView first gives a non-main process its own WebView data directory, then sets up the WebView
 * to block link navigation, and finally calls getHtml. getHtml sends the JSON body {"id":"2"}
 * through the API service, encrypted with RsaUtil and with headers from SignUtil. On success, the
 * navigation bar takes the response title and the WebView shows the HTML fragment. A failed
 * request changes nothing on screen.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.util.RsaUtil
import client.xiudian_overseas.base.widget.NavigationBarView
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.HtmlBeen
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

/**
 * 协议说明
 */
class AgreementExplainActivity : BaseActivity() {


    override fun initLayoutView(): Int {
        return R.layout.activity_agreement_explain
    }

    override fun initView() {
        // From Android P on, a process whose name differs from the package name gets that name as
        // its WebView data directory suffix, so it does not share a data directory with the main
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        val webView: WebView = findViewById(R.id.tvHtmlContent)
        val webSetting = webView.settings
        webViewSetting(webSetting)
        // 拦截页面内的链接跳转，不进行加载
        webView?.webViewClient = object : WebViewClient() {
            // Returning true consumes every link tap without loading it, so the WebView keeps
            // showing only the served agreement text.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return true
            }

        }

        getHtml()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initIntentData(intent: Intent) {


    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name.
     * It returns null when the context is null or no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    private fun webViewSetting(webSetting: WebSettings) {
        //支持javaScript
        webSetting.javaScriptEnabled = true
        // 关闭内置缩放控件
        webSetting.builtInZoomControls = false
        // 设置支持缩放
        webSetting.setSupportZoom(true)
        // 设置是否开启DOM存储
        webSetting.domStorageEnabled = true
        webSetting.allowContentAccess
        webSetting.defaultTextEncodingName = "UTF-8" // 这个属性是设置网页编码用的  

        // With a wide viewport plus overview mode, the page is laid out at its declared width and
        // then zoomed out to fit the screen.
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        // 可在内容中显示图片  
        webSetting.loadsImagesAutomatically = true

        webSetting.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 这个属性是设置网页排版方式们拥有3个属性：NARROW_COLUMNS：尝试使所有列的宽度不超过屏幕宽度。NORMAL：正常显示不做任何渲染。SINGLE_COLUMN：把所有内容放大webview等宽的一列中。
        webSetting.textZoom = 100 //设置文字缩放大小百分比 

        webSetting.domStorageEnabled = true

        webSetting?.blockNetworkImage = false
        webSetting?.allowFileAccess = true
        webSetting.defaultZoom = WebSettings.ZoomDensity.FAR
        webSetting?.setAppCacheEnabled(false)


        webSetting?.javaScriptCanOpenWindowsAutomatically = true
        // Resources that the page references are fetched from the network each time rather than
        // taken from the cache.
        webSetting?.cacheMode = WebSettings.LOAD_NO_CACHE

    }

    fun getHtml() {
        // The same JSON string is both encrypted as the request body and passed to
        // SignUtil.addHeaders, so the two must be built from one value.
        val mutableMapOf = mutableMapOf<String, String>()
        mutableMapOf["id"] = "2"
        val json = JSON.toJSONString(mutableMapOf)
        val instance =
            RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)
        instance.getHtml(RsaUtil.encrypt(json), SignUtil.addHeaders(this, json))
            .callBackRequest(this, object : ActingPracticeLoadingCallBack() {

                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The response's data string is parsed into HtmlBeen, which holds the title
                    // and the HTML body fragment.
                    val htmlBeen = JSON.parseObject(responseBeen.data, HtmlBeen::class.java)
                    val navigation: NavigationBarView = findViewById(R.id.nav)
                    navigation.modifyTitle(htmlBeen.title)
                    val webView: WebView = findViewById(R.id.tvHtmlContent)
                    // The fragment is wrapped in html and body tags and loaded with no base URL
                    // and no history URL.
                    webView.loadDataWithBaseURL(
                        null,
                        "<html><body>" + htmlBeen.htmlContent + "</body></html>",
                        "text/html; charset=UTF-8",
                        "utf-8",
                        null
                    )


                }

                // A failure leaves the WebView empty and the title unchanged.
                override fun callBackFail(e: Throwable, msg: String) {

                }
            }, false)

    }


}
