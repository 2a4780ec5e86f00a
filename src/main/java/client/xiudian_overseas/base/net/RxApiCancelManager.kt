/*
 * Keeps the Disposables of added requests in one CompositeDisposable, plus an optional owner per
 * request in a concurrent map. cancel disposes one request and drops its owner. cancelAll clears
 * both. cancelAll(owner) cancels only the entries whose owner matches.
 */
package client.xiudian_overseas.base.net

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/**
 * 网络请求的取消管理
 */
object RxApiCancelManager {

    private val compositeDisposable = CompositeDisposable()

    /**
     * 进行中的请求各自所属的页面
     */
    private val owners = ConcurrentHashMap<Disposable, Any>()

    /**
     * 记录进行中的请求（owner：发起请求的页面，可为空）
     */
    fun addDisposable(d: Disposable, owner: Any? = null) {
        compositeDisposable.add(d)
        owner?.let { owners[d] = it }
    }

    /**
     * 取消并移除一个请求
     */
    fun cancel(d: Disposable) {
        compositeDisposable.remove(d)
        owners.remove(d)
    }

    /**
     * 取消全部请求（之后仍可继续记录新请求）
     */
    fun cancelAll() {
        compositeDisposable.clear()
        owners.clear()
    }

    /**
     * 只取消并移除 owner 页面发起的请求
     */
    fun cancelAll(owner: Any) {
        // Owners are compared by identity. filterValues copies the matching entries first, so
        // cancel can remove from the map while the loop runs.
        owners.filterValues { it === owner }.keys.forEach { cancel(it) }
    }
}
