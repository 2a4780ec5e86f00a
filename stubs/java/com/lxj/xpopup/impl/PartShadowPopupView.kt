/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.impl.PartShadowPopupView), which no registry serves here:
 * a popup whose content spans the width right below the anchor view, with the shadow only below the anchor.
 */
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import com.lxj.xpopup.core.BasePopupView

open class PartShadowPopupView(context: Context) : BasePopupView(context) {

    override fun placeContent(anchor: Rect?, hostWidth: Int) {
        val top = anchor?.bottom ?: 0
        contentParams()?.apply {
            gravity = Gravity.TOP
            width = LayoutParams.MATCH_PARENT
            topMargin = top
        }
        setShadowTop(top)
    }
}
