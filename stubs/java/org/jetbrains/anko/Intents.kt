/*
 * Stand-in for Anko Commons (org.jetbrains.anko), which no registry serves here:
 * the Intent helpers startActivity<T>, intentFor<T>, clearTop() and singleTop().
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** 启动 T，params 作为 extras */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/** 创建指向 T 的 Intent，params 作为 extras */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

/** 加上 FLAG_ACTIVITY_CLEAR_TOP */
fun Intent.clearTop(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

/** 加上 FLAG_ACTIVITY_SINGLE_TOP */
fun Intent.singleTop(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
