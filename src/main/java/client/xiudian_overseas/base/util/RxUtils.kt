/*
 * Provides a seconds-based countdown and a time-based click throttle. countDownTime emits its
 * first value at once and then one per second on the main thread. doFinally also runs when the
 * returned Disposable is disposed early.
 */
package client.xiudian_overseas.base.util

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Rx 工具类
 */
object RxUtils {

    /** 点击防抖间隔（毫秒） */
    private const val CLICK_INTERVAL = 1000L

    /**
     * 倒计时：每秒回调一次已过秒数（0 到 count-1），结束后回调 doFinally
     */
    fun countDownTime(count: Long, doOnNext: (Long) -> Unit, doFinally: () -> Unit): Disposable =
        Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { doFinally() }
            .subscribe { doOnNext(it) }

    /**
     * 点击事件：间隔 [CLICK_INTERVAL] 内只响应第一次
     */
    fun view_Click(view: View, rxClickOnNext: RxClickOnNext) {
        // The timestamp lives in this listener's closure, so each view_Click call starts a fresh
        // timer. The first click passes because 0 lies far in the past.
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= CLICK_INTERVAL) {
                lastClickTime = now
                rxClickOnNext.clickOnNext(view)
            }
        }
    }
}
