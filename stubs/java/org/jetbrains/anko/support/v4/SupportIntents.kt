/*
 * Stand-in for Anko's support-v4 module (org.jetbrains.anko.support.v4), which no registry serves here,
 * written for the androidx Fragment: startActivity<T> from a fragment.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

/** 从 Fragment 所在的 activity 启动 T，params 作为 extras */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
