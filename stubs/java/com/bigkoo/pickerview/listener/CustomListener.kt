/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener), which no registry serves here:
 * lets the caller wire the views of its own picker layout.
 */
package com.bigkoo.pickerview.listener

import android.view.View

fun interface CustomListener {
    fun customLayout(v: View)
}
