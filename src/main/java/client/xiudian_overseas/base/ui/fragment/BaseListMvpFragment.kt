/*
 * Adds paging to an MVP fragment by handing all list state to a ListPageHelper. The helper's
 * refresh and load-more requests call getRefreshData and getLoadMoreData. initView binds the views
 * with ids refresh and lv and the adapter from initAdapter, so mAdapter, pageIndex and the
 * recycler view mean nothing before then. Subclasses fetch the page given by pageIndex and
 * pageSize, then return the results through setDataTotal and setListData.
 */
package client.xiudian_overseas.base.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.ListPageHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *   MVP 列表 Fragment封装基类：布局中须有下拉刷新 R.id.refresh 包裹列表 R.id.lv。
 *   分页从第 1 页开始，每页 [pageSize] 条；滑到底部且还有数据时加载下一页。
 */
abstract class BaseListMvpFragment<V : IBaseView, P : BasePresenter<V>, T, VH : BaseViewHolder> :
    BaseMvpFragment<V, P>() {

    /**
     * The lambdas postpone the calls until a request happens, so the subclass overrides run then
     * rather than while the helper is built.
     */
    private val pageHelper = ListPageHelper<T, VH>({ getRefreshData() }, { getLoadMoreData() })

    /**
     * 列表适配器
     */
    var mAdapter: BaseQuickAdapter<T, VH>?
        get() = pageHelper.adapter
        set(value) {
            pageHelper.adapter = value
        }

    /**
     * Throws when read before binding, or when initAdapter returned null.
     */
    @get:JvmName("adapterProperty")
    val adapter: BaseQuickAdapter<T, VH>
        get() = mAdapter!!

    fun getAdapter(): BaseQuickAdapter<T, VH> = adapter

    /**
     * 当前页码（从 1 开始）
     */
    @get:JvmName("pageIndexProperty")
    val pageIndex: Int
        get() = pageHelper.pageIndex

    fun getPageIndex(): Int = pageIndex

    /**
     * 每页条数
     */
    @get:JvmName("pageSizeProperty")
    val pageSize: Int
        get() = pageHelper.pageSize

    fun getPageSize(): Int = pageSize

    /**
     * 创建列表适配器
     */
    abstract fun initAdapter(): BaseQuickAdapter<T, VH>?

    /**
     * 刷新（第一页）数据
     */
    abstract fun getRefreshData()

    /**
     * 加载下一页数据
     */
    abstract fun getLoadMoreData()

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View) {
        // super.initView creates the presenter first, so data requests started later can use it.
        super.initView(view)
        pageHelper.bind(view.findViewById(R.id.refresh), view.findViewById(R.id.lv), initAdapter())
    }

    fun getMRecyclerView(): RecyclerView? = pageHelper.recyclerView

    /**
     * 显示刷新状态并从第一页重新加载
     */
    fun autoRefresh() {
        pageHelper.autoRefresh()
    }

    /**
     * 数据总条数（在 [setListData] 之前设置），用于判断是否还有下一页
     */
    fun setDataTotal(total: Int) {
        pageHelper.setDataTotal(total)
    }

    /**
     * 设置一页数据
     */
    fun setListData(listData: List<T>) {
        pageHelper.setListData(listData)
    }

    /**
     * 设置空数据布局
     */
    fun setEmpty(@LayoutRes layoutRes: Int) {
        pageHelper.setEmpty(layoutRes)
    }

    fun enableRefresh(enable: Boolean) {
        pageHelper.enableRefresh(enable)
    }

    fun enableLoadMore(enable: Boolean) {
        pageHelper.enableLoadMore(enable)
    }

    fun enableRefreshAndLoadMore(enable: Boolean) {
        enableRefresh(enable)
        enableLoadMore(enable)
    }
}
