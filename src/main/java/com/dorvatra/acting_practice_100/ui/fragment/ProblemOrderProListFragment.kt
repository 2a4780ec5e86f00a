/*
 * Shows a list screen that follows a presenter and view contract, with rows drawn by
 * ProblemOrderProAdapter. Pull-to-refresh and load-more are both empty, so no data is ever
 * fetched.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ProblemOrderProListPresenter
import com.dorvatra.acting_practice_100.mvp.view.ProblemOrderProListView
import com.dorvatra.acting_practice_100.ui.adapter.ProblemOrderProAdapter

class ProblemOrderProListFragment :
        BaseListMvpFragment<ProblemOrderProListView, ProblemOrderProListPresenter, String, BaseViewHolder>(),
        ProblemOrderProListView {
    override fun createPresenter(): ProblemOrderProListPresenter =
            ProblemOrderProListPresenter()

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> =
            ProblemOrderProAdapter()

    override fun getRefreshData() {
    }

    override fun getLoadMoreData() {
    }

    override fun argumentsParam(arguments: Bundle) {
    }

    override fun initLayoutRes(): Int = R.layout.common_list

    override fun initView(view: View) {
        super.initView(view)
        // The list is four empty strings set once when the view is built. It gives four rows, and
        // every row's visible content comes from the adapter, not from the items.
        val list = mutableListOf<String>()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        // This runs after super.initView(view), so the base class sets up its view first and only
        // then are the rows handed over.
        setListData(list)
    }

    override fun lazyLoad() {
    }

}
