/*
 * Message tab that fills its list once in initView with five blank string rows rendered by
 * MessageAdapter. The presenter is never asked for data, since lazyLoad and both paging hooks are
 * empty. The system-notice icon opens SystemNoticeActivity without extras.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.MsgPresenter
import com.dorvatra.acting_practice_100.mvp.view.MsgView
import com.dorvatra.acting_practice_100.ui.activity.SystemNoticeActivity
import com.dorvatra.acting_practice_100.ui.adapter.MessageAdapter

import org.jetbrains.anko.internals.AnkoInternals

class MsgFragment : BaseListMvpFragment<MsgView, MsgPresenter, String, BaseViewHolder>() {
    override fun initLayoutRes(): Int = R.layout.fragment_msg

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }
    override fun lazyLoad() {

    }

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> = MessageAdapter()

    override fun createPresenter(): MsgPresenter = MsgPresenter()

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun initView(view: View) {
        super.initView(view)

        // requireView needs the fragment's view to be set already when initView runs.
        requireView().findViewById<View>(R.id.ivSystemNotice).onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                SystemNoticeActivity::class.java,
                emptyArray()
            )
        }

        // Each empty string becomes one row, so the row count is fixed at five and any visible
        // content comes from the adapter's layout.
        val result = arrayListOf<String>()
        result.add("")
        result.add("")
        result.add("")
        result.add("")
        result.add("")
        setListData(result)
    }

    /**
     * Empty, so a pull-to-refresh requests nothing and the five rows stay as they are.
     */
    override fun getRefreshData() {

    }

    override fun getLoadMoreData() {

    }

}
