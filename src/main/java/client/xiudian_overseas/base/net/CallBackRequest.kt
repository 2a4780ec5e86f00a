/*
 * Extension functions that run an Observable of ResponseBody on the io scheduler. callBackRequest
 * reads the body as a string, switches to the main thread, and hands the text to
 * BaseCallBack.requestResult; on failure it hands requestError the throwable and a user-facing
 * message from errorMsg. It can show a loading dialog for the request's lifetime. It registers the
 * subscription with RxApiCancelManager under the owning Activity. callBackRequestDown subscribes a
 * BaseObserver with both subscribe and observe on io.
 */
package client.xiudian_overseas.base.net

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import client.xiudian_overseas.base.net.call_back.BaseCallBack
import client.xiudian_overseas.base.net.call_back.UnLoadingCallBack
import client.xiudian_overseas.base.util.LoadingDialogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * 发起请求：在 io 线程请求、读取应答原文，回到主线程交给 [objectCallBack] 解密、解析和分发。
 *
 * 是否显示加载弹窗：历史调用处对这一个开关用了四个名字（isShowLoading、rsa、isProgress、isShowDialog），
 * 任一为 true 即显示；[UnLoadingCallBack] 从不显示。
 */
fun Observable<out ResponseBody?>?.callBackRequest(
    context: Context,
    objectCallBack: BaseCallBack,
    isShowLoading: Boolean = false,
    rsa: Boolean = false,
    isProgress: Boolean = false,
    isShowDialog: Boolean = false
) {
    // Set before the null check, so the callback has the context on the early-return path too.
    objectCallBack.mContext = context
    val observable = this
    // A null receiver is reported as a failure with REQUEST_FAIL_MSG and nothing is subscribed.
    if (observable == null) {
        objectCallBack.requestError(IllegalStateException(REQUEST_FAIL_MSG), REQUEST_FAIL_MSG)
        return
    }
    // Any of the four flags turns the dialog on, but only if the context resolves to an Activity;
    // with an application context, activity stays null and no dialog is shown or dismissed.
    val activity = if ((isShowLoading || rsa || isProgress || isShowDialog) && objectCallBack !is UnLoadingCallBack) {
        context.findActivity()
    } else null
    if (activity != null) {
        LoadingDialogUtils.getInstance().showLoading(activity)
    }
    // The body is read with string() inside map, so this blocking read also runs on io; a failure
    // while reading arrives in onError.
    observable
        .map { body -> body.string() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally {
            if (activity != null) {
                LoadingDialogUtils.getInstance().dismissLoading()
            }
        }
        .subscribe(object : Observer<String> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                // The owner lets RxApiCancelManager.cancelAll(owner) cancel just this page's
                // requests; it is null when no Activity is found.
                RxApiCancelManager.addDisposable(d, context.findActivity())
            }

            override fun onNext(resultStr: String) {
                objectCallBack.requestResult(resultStr)
            }

            override fun onError(e: Throwable) {
                disposable?.let { RxApiCancelManager.cancel(it) }
                // For example, a SocketTimeoutException gives the timeout text, and an
                // HttpException with status 500 gives the server-error text containing 500.
                objectCallBack.requestError(e, errorMsg(e))
            }

            override fun onComplete() {
                disposable?.let { RxApiCancelManager.cancel(it) }
            }
        })
}

/**
 * 下载类请求：在 io 线程请求并回调 [baseObserver]（回调也在 io 线程，写文件后自行切回主线程）
 */
@Suppress("UNCHECKED_CAST")
fun Observable<out ResponseBody?>?.callBackRequestDown(context: Context, baseObserver: BaseObserver<ResponseBody>) {
    (this as Observable<ResponseBody>?)
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(Schedulers.io())
        ?.subscribe(baseObserver)
}

/**
 * Used both for the null-observable path and as the fallback branch of errorMsg.
 */
private const val REQUEST_FAIL_MSG = "请求失败"

/**
 * 网络错误对应的提示
 */
private fun errorMsg(e: Throwable): String = when (e) {
    is SocketTimeoutException -> "网络连接超时，请稍后重试"
    is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
    is HttpException -> "服务器异常(${e.code()})"
    is IOException -> "网络异常，请稍后重试"
    else -> REQUEST_FAIL_MSG
}

/**
 * 从 Context（可能是 Dialog 的 ContextThemeWrapper）找到所属 Activity
 */
private fun Context.findActivity(): Activity? {
    // Walks the ContextWrapper chain through baseContext until an Activity turns up; a context
    // that is not a wrapper, or a chain ending in null, yields null.
    var current: Context? = this
    while (current != null) {
        if (current is Activity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
