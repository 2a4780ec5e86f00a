/*
 * Base RxJava observer that passes each emitted value to onSuccess unchanged and sorts errors for
 * onFailure. The subscription is recorded in RxApiCancelManager in onSubscribe and removed again
 * on error or completion, so the manager stops holding this request once it ends.
 */
package client.xiudian_overseas.base.net

import android.accounts.NetworkErrorException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 请求观察者基类：直接拿到返回数据（不解析、不解密）
 */
abstract class BaseObserver<T> : Observer<T> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
        RxApiCancelManager.addDisposable(d)
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        disposable?.let { RxApiCancelManager.cancel(it) }
        // Refused connections, both timeout types, unknown hosts and the account framework's
        // network error count as network problems; any other throwable, such as an HTTP error
        // status, is passed with false.
        val isNetWorkError = e is ConnectException || e is TimeoutException || e is SocketTimeoutException ||
                e is UnknownHostException || e is NetworkErrorException
        onFailure(e, isNetWorkError)
    }

    override fun onComplete() {
        disposable?.let { RxApiCancelManager.cancel(it) }
    }

    /**
     * 请求成功
     */
    abstract fun onSuccess(body: T)

    /**
     * 请求失败
     * @param isNetWorkError 是否网络问题
     */
    abstract fun onFailure(e: Throwable, isNetWorkError: Boolean)
}
