/*
 * Holds the paging state of a list screen and drives it from two triggers. A pull to refresh
 * resets to page 1 and calls refreshData. Scrolling down to the list's end advances the page and
 * calls loadMoreData. The screen answers each request with setListData, which ends the spinner or
 * load state and decides whether another page exists. Until the first setListData, hasMore is
 * false, so no load-more can start.
 */
package client.xiudian_overseas.base.ui

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import client.xiudian_overseas.base.common.ConstantUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表页的分页逻辑（BaseListMvpActivity、BaseListMvpFragment 共用）：
 * 下拉刷新 [SwipeRefreshLayout]、滑到底部且还有数据时加载下一页、空布局
 */
internal class ListPageHelper<T, VH : BaseViewHolder>(
    private val refreshData: () -> Unit,
    private val loadMoreData: () -> Unit
) {

    /** 当前页码，从 1 开始 */
    var pageIndex = 1
        private set

    /** 每页条数 */
    val pageSize = ConstantUtil.ROWS

    var refreshLayout: SwipeRefreshLayout? = null
        private set

    var recyclerView: RecyclerView? = null
        private set

    var adapter: BaseQuickAdapter<T, VH>? = null

    /** 服务端数据总条数，-1 为未知 */
    private var dataTotal = -1

    /** 是否还有下一页 */
    private var hasMore = false

    /** 是否正在加载下一页 */
    private var isLoadingMore = false

    private var loadMoreEnable = true

    /**
     * 绑定刷新控件与列表，设置适配器与监听
     */
    fun bind(refresh: SwipeRefreshLayout?, list: RecyclerView?, listAdapter: BaseQuickAdapter<T, VH>?) {
        refreshLayout = refresh
        recyclerView = list
        adapter = listAdapter
        refresh?.setOnRefreshListener { refresh() }
        list?.let {
            if (it.layoutManager == null) {
                it.layoutManager = LinearLayoutManager(it.context)
            }
            it.adapter = listAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dy > 0 means the user is moving toward later items, and
                    // canScrollVertically(1) being false means the last item is fully reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore()
                    }
                }
            })
        }
    }

    /**
     * 显示刷新状态并刷新第一页
     */
    fun autoRefresh() {
        refreshLayout?.isRefreshing = true
        refresh()
    }

    private fun refresh() {
        pageIndex = 1
        isLoadingMore = false
        refreshData()
    }

    private fun loadMore() {
        // Blocks a new page request while one is pending or a refresh runs, so pageIndex cannot
        // advance twice for one response.
        if (!loadMoreEnable || !hasMore || isLoadingMore || refreshLayout?.isRefreshing == true) {
            return
        }
        isLoadingMore = true
        pageIndex++
        loadMoreData()
    }

    fun setDataTotal(total: Int) {
        dataTotal = total
    }

    /**
     * 设置一页数据：第一页替换，其余追加；结束刷新/加载状态，判断是否还有下一页
     */
    fun setListData(listData: List<T>) {
        refreshLayout?.isRefreshing = false
        isLoadingMore = false
        val listAdapter = adapter ?: return
        if (pageIndex == 1) {
            listAdapter.setList(listData)
        } else {
            listAdapter.addData(listData)
        }
        // With a page size of 10 and a total of 25, two full pages give 20 < 25, so hasMore stays
        // true. The third page returns 5, fewer than 10, so it turns false. A short page stops
        // paging even when the total is unknown.
        hasMore = listData.size >= pageSize && (dataTotal < 0 || listAdapter.data.size < dataTotal)
    }

    fun setEmpty(@LayoutRes layoutRes: Int) {
        adapter?.setEmptyView(layoutRes)
    }

    fun enableRefresh(enable: Boolean) {
        refreshLayout?.isEnabled = enable
    }

    fun enableLoadMore(enable: Boolean) {
        loadMoreEnable = enable
    }
}
