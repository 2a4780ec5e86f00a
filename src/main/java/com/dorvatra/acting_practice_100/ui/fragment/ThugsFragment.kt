/*
 * Shows a list page of strings through ThugsListAdapter in the shared common_list layout. It makes
 * no requests: refresh and load-more do nothing, arguments are ignored, and lazyLoad fills the
 * list with four empty strings.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ThugsFragmentPresenter
import com.dorvatra.acting_practice_100.mvp.view.ThugsFragmentView
import com.dorvatra.acting_practice_100.ui.adapter.ThugsListAdapter

/**
 * 打手页
 */
class ThugsFragment
    : BaseListMvpFragment<ThugsFragmentView,
        ThugsFragmentPresenter,
        String,
        BaseViewHolder>(), ThugsFragmentView {

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return ThugsListAdapter()
    }

    override fun initLayoutRes(): Int {
        return R.layout.common_list
    }

    // Left empty, so calling it sends nothing and the list stays as lazyLoad set it.
    override fun getRefreshData() {

    }

    override fun getLoadMoreData() {

    }

    override fun lazyLoad() {
        // Gives setListData four rows whose string content is empty.
        val list = mutableListOf<String>()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        setListData(list)
    }

    override fun createPresenter(): ThugsFragmentPresenter {
        return ThugsFragmentPresenter()
    }

    override fun argumentsParam(arguments: Bundle) {
    }


}
