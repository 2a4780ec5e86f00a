/*
 * Shows one order's details as two swipeable pages, and each page is given the order id from the
 * launching intent under the key "OrderId". initIntentData stores the id and initView builds both
 * fragments from it, so the intent must be read first or both pages receive the empty default. Two
 * text views act as the tab bar: tapping one moves the pager, and each page change restyles both
 * labels. Activity results are passed on to both pages.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.fragment.OrderTechnologicalOrderProFragment
import com.dorvatra.acting_practice_100.ui.fragment.OrderTechnologicalScreenshotProFragment
import kotlinx.android.synthetic.main.activity_technological_process.*

//订单详细Tab布局

class OrderTechnologicalProcessActivity : BaseActivity() {

    private var pageAdapter: BasePagerAdapter? = null

    // Kept for the activity's whole life so that onActivityResult reaches the same instances the
    // adapter shows; the page index follows the order in which fragments are added.
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    // Holds one entry per page and matches fragmentList by index; both entries are empty strings.
    private var title: MutableList<String> = mutableListOf()

    override fun initLayoutView(): Int {
        return R.layout.activity_technological_process
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    // Stays empty until initIntentData finds the "OrderId" extra. It is copied into each
    // fragment's arguments when the fragment is created, so a later reassignment does not reach
    // the fragments.
    private var orderId = ""

    override fun initView() {
        title.add("")
        title.add("")

        val fragment1 = OrderTechnologicalScreenshotProFragment()
        val fragment1Bundle = Bundle()
        fragment1Bundle.putString("OrderId", orderId)
        fragment1.arguments = fragment1Bundle
        fragmentList.add(fragment1)

        val fragment2 = OrderTechnologicalOrderProFragment()
        val fragment2Bundle = Bundle()
        fragment2Bundle.putString("OrderId", orderId)
        fragment2.arguments = fragment2Bundle
        fragmentList.add(fragment2)

        pageAdapter = BasePagerAdapter(supportFragmentManager, fragmentList, title)
        vpTechnologicalProContent.adapter = pageAdapter
        vpTechnologicalProContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 0 is the screenshot fragment and page 1 the order fragment, in the order they
            // were added. The selected label gets colour #212121 and bold, and the other gets
            // #989898 and regular weight. Any other position leaves both labels unchanged.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tvScreenshotPro.setTextColor(Color.parseColor("#212121"))
                    tvOrderPro.setTextColor(Color.parseColor("#989898"))
                    tvScreenshotPro.setTypeface(Typeface.DEFAULT_BOLD)
                    tvOrderPro.setTypeface(Typeface.DEFAULT)


                }
                if (position == 1) {
                    tvScreenshotPro.setTextColor(Color.parseColor("#989898"))
                    tvOrderPro.setTextColor(Color.parseColor("#212121"))
                    tvOrderPro.setTypeface(Typeface.DEFAULT_BOLD)
                    tvScreenshotPro.setTypeface(Typeface.DEFAULT)


                }
            }

        })
        // The label taps set currentItem, which fires onPageSelected above, so the restyling is
        // done there rather than here.
        tvScreenshotPro.onClick {
            vpTechnologicalProContent.currentItem = 0
        }
        tvOrderPro.onClick {
            vpTechnologicalProContent.currentItem = 1
        }


    }

    override fun initIntentData(intent: Intent) {

        if (intent.hasExtra("OrderId")) {
            this.orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    // Every result goes to both fragments whatever the request code, so each fragment must decide
    // for itself whether a code belongs to it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentList.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }


}
