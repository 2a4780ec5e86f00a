/*
 * Builds a tabbed pager of order lists, one OrderListFragment for each order status. Every page
 * gets the same "OrderReceiveType" of "1" and its own "OrderStatus" string. It takes the status
 * from orderStatusTypeList at the same index as the tab title. The pager adapter receives the
 * pages and titles together, and the TabLayout is then attached to the pager.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import client.xiudian_overseas.base.ui.BaseFragment
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.dorvatra.acting_practice_100.R

class OrderToIssuerFragment:BaseFragment() {
    private  lateinit var  pageAdapter: BasePagerAdapter
    private val fragmentList = mutableListOf<androidx.fragment.app.Fragment>()
    private var title: MutableList<String> = mutableListOf()
    /**
     * Parallel to the titles added in initView: index i pairs title i with status string i. Both
     * must keep the same length and order, or a tab will query the wrong status or the index will
     * go out of bounds.
     */
    private var orderStatusTypeList= arrayOf("-1","1","2","3","4","5","9","10","50","6","7","8")

    override fun initLayoutRes(): Int {
        return R.layout.fragment_order_to_child_order
    }

    override fun initView(view: View) {
        title.add("全部")
        title.add("未接手")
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

        if (title.size > 0) {
            for (index in 0 until title.size) {
                val orderListFragment = OrderListFragment()
                 val bundle = Bundle()
                // Every page gets the same type value. Only the status below differs between tabs.
                bundle.putString("OrderReceiveType","1") //1:发单者管理 2:接单者管理
                bundle.putString("OrderStatus",orderStatusTypeList[index])
                orderListFragment.arguments = bundle
                fragmentList.add(orderListFragment)
            }
        }
        // The adapter is built only after all pages exist. The fragments belong to
        // childFragmentManager, so they are tied to this fragment.
        pageAdapter = BasePagerAdapter(childFragmentManager, fragmentList, title)
        requireView().findViewById<ViewPager>(R.id.vpOrderChildList).adapter = pageAdapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab)
        // setupWithViewPager takes the tab labels from the pager adapter's page titles, so the
        // adapter has to be set on the pager first, as it is on the line before.
        tabLayout.setupWithViewPager(requireView().findViewById(R.id.vpOrderChildList))
    }

    override fun lazyLoad() {

    }

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }
}
