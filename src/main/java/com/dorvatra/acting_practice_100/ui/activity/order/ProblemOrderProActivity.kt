/*
 * Shows the customer-service problem orders as three pager pages under a tab bar, with each page a
 * separate list fragment created without arguments.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.fragment.ProblemOrderProListFragment
import kotlinx.android.synthetic.main.activity_customer_problem_order_pro.*

//客服待处理订单列表
class ProblemOrderProActivity : BaseActivity() {

    private var pageAdapter: BasePagerAdapter? = null
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    // Titles match fragmentList by index, one per page, in the same order.
    private var title: MutableList<String> = mutableListOf()


    override fun initLayoutView(): Int {
        return R.layout.activity_customer_problem_order_pro
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initIntentData(intent: Intent) {
    }


    override fun initView() {
        title.add("待处理")
        title.add("处理中")
        title.add("已处理")

        // Three separate instances are needed because a fragment pager adapter cannot place one
        // fragment at two positions.
        fragmentList.add(ProblemOrderProListFragment())
        fragmentList.add(ProblemOrderProListFragment())
        fragmentList.add(ProblemOrderProListFragment())

        // The adapter is set before the tab bar is bound, so the tabs are built from the three
        // pages and stay in step with swipes and taps.
        pageAdapter = BasePagerAdapter(supportFragmentManager, fragmentList, title)
        vpProblemList.adapter = pageAdapter
        //Tablayout 绑定ViewPager
        tab.setupWithViewPager(vpProblemList)

    }


}
