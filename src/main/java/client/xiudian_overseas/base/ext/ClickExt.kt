/*
 * Throttles clicks separately for each view. The minimum gap and the last accepted click time are
 * kept in view tags, so each view has its own timer and calling clickWithTrigger again only
 * replaces the gap. The installed listener asks clickEnable before running the block, and the two
 * top-level functions forward to the View.onClick and View.onClickEnable extensions.
 */
package client.xiudian_overseas.base.ext

import android.view.View
import client.xiudian_overseas.base.R

/**
 * 防重复点击：[time] 毫秒内只响应第一次点击
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

/**
 * 点击事件（非扩展写法：onClick(view) { }），同 View.onClick
 */
fun onClick(view: View, method: (View) -> Unit) {
    view.onClick { method(it) }
}

/**
 * 点击事件（非扩展写法：onClickEnable(view) { }），同 View.onClickEnable
 */
fun onClickEnable(view: View, method: (View) -> Unit) {
    view.onClickEnable { method(it) }
}

/** 上次响应点击的时间 */
private var View.triggerLastTime: Long
    get() = getTag(R.id.triggerLastTimeKey) as? Long ?: 0L
    set(value) = setTag(R.id.triggerLastTimeKey, value)

/** 两次点击的最小间隔 */
private var View.triggerDelay: Long
    get() = getTag(R.id.triggerDelayKey) as? Long ?: 0L
    set(value) = setTag(R.id.triggerDelayKey, value)

/**
 * 距上次响应是否已超过间隔，超过则记下本次时间
 */
private fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    // The first click always passes because the last time defaults to 0. With a 600 ms gap, clicks
    // at 1000, 1400 and 1600 ms run the block at 1000 and 1600 only.
    if (now - triggerLastTime >= triggerDelay) {
        triggerLastTime = now
        return true
    }
    return false
}
