/*
 * Shows a paged list of orders filtered by a receive type and an order status that come from the
 * fragment arguments. Refresh and load-more both send the same presenter request, with the
 * inherited page size and index and the two filter values. The result comes back through
 * setOrderListDataBeenV, which stamps the receive type onto each row before handing the rows to
 * the inherited list handling. Tapping a row opens one of two detail screens, the more button
 * hands row fields to the presenter, and an OrderListRefreshBus event reloads the list.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.OrderListRefreshBus
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataBeen
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderListPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderListView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.adapter.MyPrivateOrderAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 *所有 订单状态 列表
 */
class OrderListFragment:BaseListMvpFragment<OrderListView, OrderListPresenter, OrderListDataPageListBeen, BaseViewHolder>(), OrderListView {
    /**
     * Empty means no status filter argument was given, and the empty value is still sent with each
     * request.
     */
    private var orderStatus = ""
    /**
     * Default receive type used unless the OrderReceiveType argument overrides it.
     */
    private var orderReceiveType = "1"
    override fun initLayoutRes(): Int= R.layout.common_list

    override fun initAdapter(): BaseQuickAdapter<OrderListDataPageListBeen, BaseViewHolder> = MyPrivateOrderAdapter()

    /**
     * Refresh and load-more send identical arguments, so the inherited pageIndex alone decides
     * which page is fetched.
     */
    override fun getRefreshData() = presenter.accountList(requireContext(),pageSize,pageIndex,orderReceiveType,orderStatus)

    override fun getLoadMoreData() = presenter.accountList(requireContext(),pageSize,pageIndex,orderReceiveType,orderStatus)

    override fun lazyLoad() = autoRefresh()

    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("OrderReceiveType")){
            // Since the key is known to exist, the "" default only applies when the stored value
            // is null.
            orderReceiveType= arguments.getString("OrderReceiveType","")
        }
        if (arguments.containsKey("OrderStatus")){
            orderStatus= arguments.getString("OrderStatus","")
        }
    }

    override fun createPresenter()= OrderListPresenter()

    override fun initView(view: View) {
        super.initView(view)
        setEmpty(R.layout.layout_empty_order_list_item)
        adapter.addChildClickViewIds(R.id.ivOrderMoreOperation)
        // Only the more-operation view is registered for child clicks, so the when below has a
        // single branch.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data as List<OrderListDataPageListBeen>
            when (view.id) {
                R.id.ivOrderMoreOperation -> presenter.operationMore(requireContext(),requireActivity(),view,data[position].status,orderReceiveType,data[position].canDoublePlay,data[position].typeVal,data[position].gameTypeId,data[position].id)
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<OrderListDataPageListBeen>
            val id = data[position].id
            // Rows with a null or empty id ignore taps.
            if (!TextUtils.isEmpty(id)){
                // Status 51 with currentRole 1 opens the game detail screen, which needs the id as
                // a number, so toLong throws if it is not numeric.
                if (data[position].status == 51 && data[position].currentRole == 1){
                    startActivity<GameOrderDetailActivity>("GameId" to data[position].gameTypeId.toString(),"GameItemId" to id.toLong(),"IsOrderList" to true)
                }else {
                    startActivity<OrderDetailActivity>(
                        "OrderId" to id
                    )
                }
            }
        }
    }

    /**
     * A null page leaves the list untouched, while a null row list still sets the total and shows
     * an empty list.
     */
    override fun setOrderListDataBeenV(been: OrderListDataBeen) {
        val page = been.page
        if (page != null) {
            setDataTotal(page.total)
            page.list?.forEach {
                it.orderReceiveType = orderReceiveType
            }
            setListData(page.list?: arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  message(event: OrderListRefreshBus){
        autoRefresh()
    }
}
