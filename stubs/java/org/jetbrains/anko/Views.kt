/*
 * Stand-in for Anko Commons (org.jetbrains.anko), which no registry serves here:
 * the typed view lookup find<T>(id) on an Activity.
 */
package org.jetbrains.anko

import android.app.Activity
import android.view.View

/** 按 id 查找 View，找不到时抛出异常 */
inline fun <reified T : View> Activity.find(id: Int): T =
    findViewById<View>(id) as? T ?: throw IllegalStateException("View ID $id for '${T::class.java.simpleName}' not found")
