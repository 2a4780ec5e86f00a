/*
 * Stand-in for ARouter's Postcard (com.alibaba:arouter-api): one navigation request, a path plus extras.
 * Routes come from @Route classes compiled by arouter-compiler; this code has none, so a path resolves to
 * nothing and navigation() logs it and returns null, as the real router does for an unknown path.
 */
package com.alibaba.android.arouter.facade

import android.os.Bundle
import android.util.Log

class Postcard(val path: String) {

    /** 跳转携带的参数 */
    val extras = Bundle()

    fun withInt(key: String, value: Int): Postcard {
        extras.putInt(key, value)
        return this
    }

    /** 没有注册的路由：打印日志并返回 null */
    fun navigation(): Any? {
        Log.w("ARouter", "There is no route matched! Path = [$path], extras = $extras")
        return null
    }
}
