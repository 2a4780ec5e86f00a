/*
 * Shows the private-order screen with its own layout, an empty-state view and a button that opens
 * MyPrivateOrderOpenDialog. The refresh and load-more hooks make no presenter call, so this class
 * never fetches rows into the adapter.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MyPrivateOrderPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyPrivateOrderView
import com.dorvatra.acting_practice_100.ui.adapter.MyPrivateOrderAdapter
import com.dorvatra.acting_practice_100.ui.dialog.MyPrivateOrderOpenDialog

class MyPrivateOrderActivity :
    BaseListMvpActivity<MyPrivateOrderView, MyPrivateOrderPresenter, OrderListDataPageListBeen, BaseViewHolder>(),
    MyPrivateOrderView {

    override fun initAdapter(): BaseQuickAdapter<OrderListDataPageListBeen, BaseViewHolder> {
        return MyPrivateOrderAdapter()
    }

    override fun getRefreshData() {
    }

    override fun getLoadMoreData() {
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_my_private_order
    }

    override fun initIntentData(intent: Intent) {
    }

    override fun createPresenter(): MyPrivateOrderPresenter {
        return MyPrivateOrderPresenter()
    }

    override fun initView() {
        super.initView()

        // Installed before any data could arrive, so an empty adapter shows this private-order
        // placeholder.
        setEmpty(R.layout.layout_empty_private_order_item)

        onClick(findViewById<AppCompatButton>(R.id.butOpenPrivateOrder)){
            // A new dialog instance is created on each tap, and the activity does not keep it.
            MyPrivateOrderOpenDialog(this).show()
        }

    }


}
