/*
 * Shows the app's version name and two rows that both open UserPrivacyPolicyActivity, telling them
 * apart only by the integer extra "WebType"; nothing is stored between calls.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.BaseActivity
import com.blankj.utilcode.util.AppUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.UserPrivacyPolicyActivity

class AboutActivity : BaseActivity() {

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initIntentData(intent: Intent) {
    }

    override fun initLayoutView(): Int = R.layout.activity_about

    override fun initView() {
        // The version name is read from the installed package, so a version name of 1.2.0 shows as
        // 当前版本V1.2.0.
        findViewById<TextView>(R.id.tvCurrentVersion).text = "当前版本V${AppUtils.getAppVersionName()}"
        // llUserAgree sends WebType 2 and llYs sends 1; the receiving screen must read the key
        // spelled exactly "WebType".
        findViewById<LinearLayoutCompat>(R.id.llUserAgree).onClick {
            val intent = Intent(this@AboutActivity, UserPrivacyPolicyActivity::class.java)
            intent.putExtra("WebType", 2)
            startActivity(intent)
        }
        findViewById<LinearLayoutCompat>(R.id.llYs).onClick {
            val intent = Intent(this@AboutActivity, UserPrivacyPolicyActivity::class.java)
            intent.putExtra("WebType", 1)
            startActivity(intent)
        }
    }
}
