/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.core), which no registry serves here:
 * the options that XPopup.Builder collects for a popup view.
 */
package com.lxj.xpopup.core

import android.view.View

class PopupInfo {
    /** 依附的 View */
    var atView: View? = null

    /** 点击内容外是否关闭 */
    var autoDismiss: Boolean = true

    /** 是否加在 DecorView 上 */
    var isViewMode: Boolean = false

    /** 是否画阴影 */
    var hasShadowBg: Boolean = true
}
