/*
 * Gives callers a plain function form of the callBackRequest extension on a nullable Observable.
 * The context, callback and loading flag pass through unchanged, and loading defaults to off.
 */
package client.xiudian_overseas.base.net

import android.content.Context
import client.xiudian_overseas.base.net.call_back.BaseCallBack
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 发起请求（非扩展写法：callBackRequest(observable, context, callBack)），同扩展函数 callBackRequest
 */
fun callBackRequest(
    observable: Observable<out ResponseBody?>?,
    context: Context,
    objectCallBack: BaseCallBack,
    isShowLoading: Boolean = false
) {
    observable.callBackRequest(context, objectCallBack, isShowLoading)
}
