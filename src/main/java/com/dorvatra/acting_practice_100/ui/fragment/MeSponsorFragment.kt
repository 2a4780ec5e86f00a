/*
 * Shows a paged list of double-play applications for one order, whose id comes from the "OrderId"
 * argument. Refresh and load-more both ask the presenter for a page using the base class's page
 * size and index. The results come back through setRequestDoublePlaysDataBeenView, which feeds the
 * total and rows into the base list. An empty page becomes a single placeholder row. Row buttons
 * either cancel a pending application, which triggers a reload when the presenter reports back, or
 * open RequestDoubleRowActivity for the same order.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.RequestDoubleRowRefreshBus
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MeSponsorPresenter
import com.dorvatra.acting_practice_100.mvp.view.MeSponsorView
import com.dorvatra.acting_practice_100.ui.activity.order.RequestDoubleRowActivity
import com.dorvatra.acting_practice_100.ui.adapter.DoubleRowListAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MeSponsorFragment :
    BaseListMvpFragment<MeSponsorView, MeSponsorPresenter, RequestDoublePlaysPageListBeen, BaseViewHolder>(),
    MeSponsorView {

    /**
     * Stays empty when no "OrderId" argument is given, in which case requests and the launched
     * activity carry an empty id.
     */
    private var orderId = ""

    override fun initLayoutRes(): Int =
        R.layout.common_list

    override fun lazyLoad() {
        autoRefresh()
    }

    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("OrderId"))
            // The default keeps orderId non-null even if the key maps to a null value.
            orderId = arguments.getString("OrderId", "")
    }

    override fun initView(view: View) {
        super.initView(view)
        // Only these registered ids trigger the item-child listener below.
        adapter.addChildClickViewIds(R.id.butSendMsg, R.id.butSearchDouble)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val itemData = adapter.data
            when (view.id) {
                R.id.butSendMsg -> {
                    // The listener's adapter parameter is not typed to this row class, hence the
                    // cast; taps on rows whose status is not "0" do nothing.
                    if ((itemData[i] as RequestDoublePlaysPageListBeen).status == "0") {
                        presenter.cancelApply(requireContext(),(itemData[i] as RequestDoublePlaysPageListBeen).applyId)
                    }
                }
                R.id.butSearchDouble -> {
                    // Passes the order id under the same "OrderId" key this fragment reads in
                    // argumentsParam.
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        RequestDoubleRowActivity::class.java,
                        arrayOf("OrderId" to orderId)
                    )
                }
            }
        }
    }

    override fun initAdapter(): BaseQuickAdapter<RequestDoublePlaysPageListBeen, BaseViewHolder> =
        DoubleRowListAdapter()

    override fun createPresenter(): MeSponsorPresenter = MeSponsorPresenter()

    override fun getRefreshData() {
        // Refresh and load-more send the same call; which page arrives depends only on
        // getPageIndex from the base class.
        presenter.getDoublePlayApplys(requireContext(), getPageSize(), getPageIndex(), orderId)
    }

    override fun getLoadMoreData() {
        presenter.getDoublePlayApplys(requireContext(), getPageSize(), getPageIndex(), orderId)
    }

    override fun setRequestDoublePlaysDataBeenView(been: RequestDoublePlaysDataBeen) {
        // A null page leaves the list and total untouched.
        been.page?.apply {
            setDataTotal(total)
            // Example: total 0 with an empty list yields one row with itemType 0 and pageType 1. A
            // list of three rows is passed through with each pageType set to 1.
            if (list.size > 0) {
                list.forEach {
                    it.pageType = 1
                }
                setListData(list)
            } else {
                val result = arrayListOf<RequestDoublePlaysPageListBeen>()
                result.add(RequestDoublePlaysPageListBeen().apply {
                    itemType = 0
                    pageType = 1
                })
                setListData(result)
            }
        }
    }

    override fun cancelApplyResultV() {
        // Reloads from the first page so the cancelled application's new status is shown.
        autoRefresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: RequestDoubleRowRefreshBus) {
        // Another screen can post RequestDoubleRowRefreshBus to make this list reload.
        autoRefresh()
    }

}
