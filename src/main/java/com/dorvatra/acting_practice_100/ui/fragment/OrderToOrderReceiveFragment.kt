/*
 * Builds a tab strip over a swipeable pager in which every tab shows an order list filtered by one
 * order status. Twelve tab titles are added in a fixed order, and each gets its own
 * OrderListFragment whose arguments carry OrderReceiveType "2" plus the status code at the same
 * index in orderStatusTypeList. The fragments and titles go to one BasePagerAdapter on the child
 * fragment manager, and the TabLayout is then bound to that pager.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import client.xiudian_overseas.base.ui.BaseFragment
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.dorvatra.acting_practice_100.R

class OrderToOrderReceiveFragment : BaseFragment() {

    /**
     * Filled in the same order as title, so page i and tab label i always match.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()
    private val title: MutableList<String> = mutableListOf()
    private var pageAdapter: BasePagerAdapter? = null
    /**
     * 订单状态
     */
    private val orderStatusTypeList = arrayOf(
            "-1", "51", "2", "3", "4", "5", "9", "10", "50", "6", "7", "8"
    )

    override fun argumentsParam(arguments: Bundle) {
    }

    override fun initLayoutRes(): Int = R.layout.fragment_order_to_child_order

    override fun initView(view: View) {
        title.add("全部")
        title.add("指定单")
        title.add("代练中")
        title.add("待验收")
        title.add("异常订单")
        title.add("撤销中")
        title.add("待介入")
        title.add("介入中")
        title.add("锁定订单")
        title.add("已撤销")
        title.add("已仲裁")
        title.add("已结算")
        // The status code is picked by the title's index, so both lists must stay the same length
        // and order: with 12 titles and 12 codes, index 1 ("指定单") gets "51". An extra title
        // without a code would throw an index-out-of-bounds error here.
        title.forEachIndexed { index, s ->
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putString(
                    "OrderReceiveType", "2"
            )
            bundle.putString(
                    "OrderStatus", orderStatusTypeList[index]
            )
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // This is built only after the loop, so it receives all twelve pages and titles.
        pageAdapter = BasePagerAdapter(
                childFragmentManager,
                fragmentList,
                title
        )
        requireView().findViewById<ViewPager>(R.id.vpOrderChildList).adapter = pageAdapter
        val tab = requireView().findViewById<TabLayout>(R.id.tab)
        // This must follow setting the adapter, because setupWithViewPager takes its tab labels
        // from the pager's adapter.
        tab.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpOrderChildList))

    }

    override fun lazyLoad() {
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }
}
