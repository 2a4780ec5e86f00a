package client.xiudian_overseas.base.net

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 网络请求的取消管理
 */
object RxApiCancelManager {

    private val compositeDisposable = CompositeDisposable()

    /**
     * 记录进行中的请求
     */
    fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    /**
     * 取消并移除一个请求
     */
    fun cancel(d: Disposable) {
        compositeDisposable.remove(d)
    }

    /**
     * 取消全部请求（之后仍可继续记录新请求）
     */
    fun cancelAll() {
        compositeDisposable.clear()
    }
}
