/*
 * Lists the double-play requests for one order page by page and lets the user apply to one of
 * them. The order id comes from the intent. The base list activity drives refresh and load-more,
 * and both ask the presenter for data at the current pageSize and pageIndex. The presenter answers
 * through setRequestDoublePlaysDataBeenView. Tapping an item's button sends that item's id with
 * the order id, and a successful apply broadcasts a refresh event and reloads the list.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.RequestDoubleRowRefreshBus
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysDataBeen
import com.dorvatra.acting_practice_100.been.json.order_double.RequestDoublePlaysPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.RequestDoubleRowPresenter
import com.dorvatra.acting_practice_100.mvp.view.RequestDoubleRowView
import com.dorvatra.acting_practice_100.ui.adapter.RequestDoubleRowAdapter
import kotlinx.android.synthetic.main.activity_common_refresh_list.*
import org.greenrobot.eventbus.EventBus

//请求双排

class RequestDoubleRowActivity :
    BaseListMvpActivity<RequestDoubleRowView,
            RequestDoubleRowPresenter,
            RequestDoublePlaysPageListBeen,
            BaseViewHolder>(),
    RequestDoubleRowView {

    private var orderId = ""

    override fun initAdapter(): BaseQuickAdapter<RequestDoublePlaysPageListBeen, BaseViewHolder> {
        return RequestDoubleRowAdapter()
    }

    /**
     * Refresh and load-more make the same call, so which page comes back depends on pageIndex as
     * the base class holds it at that moment.
     */
    override fun getRefreshData() {
        presenter.getDoublePlays(this, pageSize, pageIndex, orderId)
    }

    override fun getLoadMoreData() {
        presenter.getDoublePlays(this, pageSize, pageIndex, orderId)
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_common_refresh_list
    }

    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("OrderId")) {
            this.orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    override fun createPresenter(): RequestDoubleRowPresenter {
        return RequestDoubleRowPresenter()
    }

    override fun initView() {
        super.initView()
        nav.modifyTitle("请求双排")
        setEmpty(R.layout.layout_empty_request_double_row_item)

        // The button id has to be registered with the adapter before its taps reach the
        // child-click listener; if mAdapter is still null, neither step takes place.
        mAdapter?.addChildClickViewIds(R.id.butRequestDoubleRow)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            //处理事件
            when (view.id) {
                R.id.butRequestDoubleRow -> {
                    // The row's data entry is cast to the list item type to read its id, which
                    // goes to the presenter along with this activity's order id.
                    presenter.applyDoublePlay(
                        this,
                        (adapter.data[position] as RequestDoublePlaysPageListBeen).id,
                        orderId
                    )
                }
            }
        }
        // The first load starts only after the empty view and click handling are set up.
        autoRefresh()
    }

    override fun setRequestDoublePlaysDataBeenView(been: RequestDoublePlaysDataBeen) {
        // A response without a page leaves both the list and the total unchanged.
        been.page?.run {
            setDataTotal(this.total)
            setListData(this.list)
        }
    }


    override fun applyDoublePlayResultV() {
        // The event is posted before the reload so that any subscriber to it can refresh as well;
        // this list then reloads itself.
        EventBus.getDefault().post(RequestDoubleRowRefreshBus())
        autoRefresh()
    }

}
