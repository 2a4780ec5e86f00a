/*
 * Shows a paged list of requests made against one order, rendered by DoubleRowListAdapter. Refresh
 * and load-more both ask OthersRequestPresenter for a page using the base class's pageSize and
 * pageIndex plus the orderId read from arguments. The presenter answers through
 * setRequestDoublePlaysDataBeenView, which tags the rows and hands them to the base list. Agree
 * and refuse taps call agreeRefuseApply, and its result callback reloads the list.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OthersRequestPresenter
import com.dorvatra.acting_practice_100.mvp.view.OthersRequestView
import com.dorvatra.acting_practice_100.ui.activity.order.RequestDoubleRowActivity
import com.dorvatra.acting_practice_100.ui.adapter.DoubleRowListAdapter

import org.jetbrains.anko.support.v4.startActivity

class DoubleRowOthersRequestFragment : BaseListMvpFragment<OthersRequestView, OthersRequestPresenter, RequestDoublePlaysPageListBeen, BaseViewHolder>(),
    OthersRequestView {

    /**
     * Stays empty when the "OrderId" argument is absent, and is then sent to the presenter as an
     * empty id.
     */
    private var orderId: String = ""

    override fun initAdapter(): BaseQuickAdapter<RequestDoublePlaysPageListBeen, BaseViewHolder> {
        return DoubleRowListAdapter()
    }

    /**
     * Refresh and load-more make an identical call, so the page fetched depends only on pageIndex
     * as the base class holds it at call time.
     */
    override fun getRefreshData() {
        presenter.getDoublePlayApplys(requireContext(), pageSize, pageIndex, orderId)
    }

    override fun getLoadMoreData() {
        presenter.getDoublePlayApplys(requireContext(), pageSize, pageIndex, orderId)
    }

    override fun lazyLoad() {
        autoRefresh()
    }

    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("OrderId")) {
            orderId = arguments.getString("OrderId", "")
        }
    }

    override fun createPresenter(): OthersRequestPresenter {
        return OthersRequestPresenter()
    }

    override fun initLayoutRes(): Int {
        return R.layout.common_list
    }

    override fun initView(view: View) {
        super.initView(view)
        // Only taps on child views registered here reach the listener below.
        adapter.addChildClickViewIds(R.id.butAgree, R.id.butRefuse, R.id.butSendMsg, R.id.butSearchDouble)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val listData = adapter.data
            when (view.id) {
                R.id.butAgree -> {
                    // The third argument tells agree (1) from refuse (-1); the row's applyId is
                    // passed as a string.
                    presenter.agreeRefuseApply(requireContext(), (listData[position] as RequestDoublePlaysPageListBeen).applyId.toString(), 1)
                }

                R.id.butRefuse -> {
                    presenter.agreeRefuseApply(requireContext(), (listData[position] as RequestDoublePlaysPageListBeen).applyId.toString(),-1)
                }

                R.id.butSearchDouble -> {
                    // Opens the search screen with this fragment's orderId, not with data from the
                    // tapped row.
                    startActivity<RequestDoubleRowActivity>("OrderId" to orderId)
                }

            }

        }

    }

    override fun setRequestDoublePlaysDataBeenView(been: RequestDoublePlaysDataBeen) {
        // A null page changes nothing: neither the total nor the list is updated.
        been.page?.let {
            setDataTotal(it.total)
            // Every real row gets pageType 2. An empty page becomes one bean with itemType 0 and
            // pageType 2, so the list holds one row instead of none.
            if (it.list.size > 0) {
                it.list.forEach { bean ->
                    bean.pageType = 2
                }
                setListData(it.list)
            } else {
                val list = ArrayList<RequestDoublePlaysPageListBeen>()
                val bean = RequestDoublePlaysPageListBeen()
                bean.itemType = 0
                bean.pageType = 2
                list.add(bean)
                setListData(list)
            }
        }
    }

    /**
     * Reloads after an agree or refuse result so the list reflects the changed request.
     */
    override fun agreeRefuseApplyResultV() {
        autoRefresh()
    }


}
