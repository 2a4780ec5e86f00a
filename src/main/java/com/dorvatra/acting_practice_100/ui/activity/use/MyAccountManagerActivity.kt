/*
 * Lists the withdrawal account types the user can add or modify. Two fixed entries are built in
 * initView, with accountType 1 and 2, stored in the field list and handed to the adapter. Taps on
 * the add and modify views inside a row reach the child-click listener, which looks up the row in
 * that same list by position. Adding only opens a screen for type 1, and modifying always opens
 * the same detail screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.MyAccountManagerBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MyAccountManagerPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyAccountManagerView
import com.dorvatra.acting_practice_100.ui.adapter.MyAccountManagerAdapter

import kotlinx.android.synthetic.main.activity_common_refresh_list.*

class MyAccountManagerActivity : BaseListMvpActivity<MyAccountManagerView, MyAccountManagerPresenter, MyAccountManagerBeen, BaseViewHolder>(), MyAccountManagerView {

    // Read again by the child-click listener using the adapter position, so the rows must stay in
    // the order they were added here.
    val list = mutableListOf<MyAccountManagerBeen>()

    override fun getRefreshData() = Unit

    override fun getLoadMoreData() = Unit

    override fun initIntentData(intent: Intent) = Unit

    override fun initAdapter(): BaseQuickAdapter<MyAccountManagerBeen, BaseViewHolder> = MyAccountManagerAdapter()

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_common_refresh_list
    }

    override fun createPresenter(): MyAccountManagerPresenter = MyAccountManagerPresenter()

    override fun initView() {
        super.initView()

        nav.modifyTitle("账户管理")

        // Row 0 is accountType 1, the only type the add action responds to.
        val list1 = MyAccountManagerBeen()
        list1.addDes = "添加支付宝提现账户"
        list1.imgBg = R.drawable.icon_tenant_add_zfb_bg
        list1.imgAdd = R.drawable.icon_tenant_add_zfb
        list1.accountType = 1
        list.add(list1)

        // Row 1 is accountType 2. Tapping its add view (i = 1) matches no branch and does nothing.
        val list2 = MyAccountManagerBeen()
        list2.addDes = "添加微信提现账户"
        list2.imgBg = R.drawable.icon_tenant_add_wx_bg
        list2.imgAdd = R.drawable.icon_tenant_add_wx
        list2.accountType = 2
        list.add(list2)

        setListData(list)

        // The child-click listener below only fires for views whose ids are registered here.
        mAdapter?.addChildClickViewIds(R.id.llAddAccount,R.id.llAccountModify)
        // Taps on a row outside the two registered views are consumed with no action.
        mAdapter?.setOnItemClickListener { _, _, _ ->

        }
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when(view.id){

                //      添加提现账户
                R.id.llAddAccount -> {
                    if(list[i].accountType == 1){
                        ActivityUtils.startActivity(AddPayAccountActivity::class.java)
                    }
                }

                //      修改账户信息
                R.id.llAccountModify ->{
                    // No extras are passed, so the detail screen is not told which row or account
                    // type was tapped.
                    startActivity(Intent(this,MyAccountManagerDetailActivity::class.java))
                }
            }
        }
    }
}
