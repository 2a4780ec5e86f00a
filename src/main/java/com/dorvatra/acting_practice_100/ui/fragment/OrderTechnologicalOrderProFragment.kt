/*
 * Shows one order's process steps as a single list that is never paged, with the order id taken
 * from the OrderId argument. Refresh asks the presenter for that order's process detail. The
 * result arrives through setProcessDataListBeenV, which passes the whole list to the inherited
 * list handling. Load-more is switched off and its callback does nothing.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderTechnologicalOrderProPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderTechnologicalOrderProView
import com.dorvatra.acting_practice_100.ui.adapter.OrderTechnologicalListAdapter

class OrderTechnologicalOrderProFragment:BaseListMvpFragment<OrderTechnologicalOrderProView, OrderTechnologicalOrderProPresenter, ProcessListBeen, BaseViewHolder>(), OrderTechnologicalOrderProView {
    /**
     * Stays empty when no OrderId argument is given, and the empty id is still sent on refresh.
     */
    private var orderId = ""
    override fun initLayoutRes(): Int= R.layout.common_list

    override fun initAdapter(): BaseQuickAdapter<ProcessListBeen, BaseViewHolder> = OrderTechnologicalListAdapter()

    override fun getRefreshData() = presenter.processDetail(requireContext(),orderId)

    override fun lazyLoad() = autoRefresh()

    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("OrderId")){
            orderId= arguments.getString("OrderId","")
        }
    }
    override fun createPresenter()= OrderTechnologicalOrderProPresenter()

    override fun initView(view: View) {
        super.initView(view)
        // Turned off because the request carries no page parameters.
        enableLoadMore(false)
    }

    override fun setProcessDataListBeenV(list: List<ProcessListBeen>) {
        setListData(list)
    }



    override fun getLoadMoreData() = Unit
}
