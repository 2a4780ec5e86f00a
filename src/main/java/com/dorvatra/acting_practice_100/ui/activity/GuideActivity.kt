/*
 * Runs a four-page onboarding pager in which each page is a GuideFragment told its own index, and
 * a row of dots tracks the selected page. On the last page the dots give way to a role-choice
 * panel. Its two buttons both save the same preferences, open MainActivity and close this screen.
 * The title list sets the page count, so the fragments, the dots and the last-page check at index
 * 3 must stay in step.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import client.xiudian_overseas.base.util.CommonUtil
import com.blankj.utilcode.util.ActivityUtils
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.fragment.GuideFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil

class GuideActivity : BaseActivity() {

    /**
     * Fragments, titles and dots are filled in the same loop, so index i in each list refers to
     * the same page.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private val title = mutableListOf<String>()
    private lateinit var pageAdapter: BasePagerAdapter
    private val imageList = mutableListOf<AppCompatImageView>()

    override fun initLayoutView(): Int {
        setStatusBarFullTransparent()
        return R.layout.activity_guide
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {

        // Only the number of titles matters here: four entries produce four pages and four dots.
        title.add("")
        title.add("")
        title.add("")
        title.add("")

        for (index in 0 until title.size) {
            val fragment = GuideFragment()
            // The page index is passed as a string under the "GuidePage" key, so the third page
            // gets "2".
            fragment.arguments = Bundle().apply { putString("GuidePage", index.toString()) }
            fragmentList.add(fragment)

            val indicatorImage = AppCompatImageView(this)
            // Only the first dot starts highlighted, which matches the pager opening on page 0.
            when (index) {
                0 -> indicatorImage.setImageResource(R.drawable.shape_round_fb8e00_8_dp)
                else -> indicatorImage.setImageResource(R.drawable.shape_round_fb8e00_8_dp_a66)
            }
            // Each dot is 8dp square with an 8dp gap to its right, converted to pixels for the
            // screen density.
            val indicatorImageParams = LinearLayoutCompat.LayoutParams(
                CommonUtil.dip2px(this, 8F),
                CommonUtil.dip2px(
                    this,
                    8F
                )
            )
            indicatorImageParams.rightMargin = CommonUtil.dip2px(this, 8F)
            indicatorImage.layoutParams = indicatorImageParams
            imageList.add(indicatorImage)
            findViewById<LinearLayoutCompat>(R.id.llIndicator).addView(indicatorImage)
        }

        pageAdapter = BasePagerAdapter(supportFragmentManager, fragmentList, title)
        findViewById<ViewPager>(R.id.vpGuideContent).adapter = pageAdapter
        findViewById<ViewPager>(R.id.vpGuideContent).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Every dot is reset before the selected one is highlighted, so exactly one dot is
                // marked after any swipe or jump.
                imageList.forEach { item ->
                    item.setImageResource(R.drawable.shape_round_fb8e00_8_dp_a66)
                }
                imageList[position].setImageResource(R.drawable.shape_round_fb8e00_8_dp)

                // Index 3 is the last of the four pages, so adding or removing titles means
                // changing this number. Visibility changes only here, on page selection, so before
                // the first page change it is whatever the layout declares.
                if (position == 3) {
                    findViewById<LinearLayoutCompat>(R.id.llGuideRoleChoice).visibility = View.VISIBLE
                    findViewById<LinearLayoutCompat>(R.id.llIndicator).visibility = View.GONE
                } else {
                    findViewById<LinearLayoutCompat>(R.id.llGuideRoleChoice).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.llIndicator).visibility = View.VISIBLE
                }
            }
        })


        findViewById<AppCompatButton>(R.id.butPublishOrder).text = "进入"
        findViewById<AppCompatButton>(R.id.butPublishOrder).onClick {
            // Both buttons write role value 1 and set the guide-read flag before starting
            // MainActivity. finish() then removes this screen from the back stack.
            MMKVUtil.MKV.encode(Constant.APP_ROLE_CHANGE, 1)
            MMKVUtil.MKV.encode(Constant.APP_READ_GUIDE, true)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        findViewById<AppCompatButton>(R.id.butReceiveOrder).onClick {
            MMKVUtil.MKV.encode(Constant.APP_ROLE_CHANGE, 1)
            MMKVUtil.MKV.encode(Constant.APP_READ_GUIDE, true)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
    }

}
