/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.core.BubbleAttachPopupView), which no registry serves here:
 * a bubble below the anchor view, coloured with the bubble colour, with an arrow pointing at the anchor.
 */
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity

open class BubbleAttachPopupView(context: Context) : BasePopupView(context) {

    private var bubbleColor = Color.WHITE
    private var arrowWidth = 0
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPath = Path()

    /** 气泡（内容与箭头）的颜色 */
    fun setBubbleBgColor(color: Int) {
        bubbleColor = color
        implView?.background = GradientDrawable().apply { setColor(color) }
        invalidate()
    }

    /** 箭头的宽度（px），箭头高为宽的一半 */
    fun setArrowWidth(width: Int): BubbleAttachPopupView {
        arrowWidth = width
        return this
    }

    override fun placeContent(anchor: Rect?, hostWidth: Int) {
        val arrowHeight = arrowWidth / 2
        val params = contentParams()
        arrowPath.reset()
        if (anchor == null) {
            params?.gravity = Gravity.CENTER
        } else {
            // The bubble always opens below the anchor, however little room is left there, whereas
            // XPopup's attach popups can also open above the anchor.
            params?.leftMargin = 0
            params?.rightMargin = 0
            // 依附 View 在右半边时与它右对齐，否则左对齐
            params?.topMargin = anchor.bottom + arrowHeight
            if (anchor.centerX() > hostWidth / 2) {
                params?.gravity = Gravity.TOP or Gravity.END
                params?.rightMargin = (hostWidth - anchor.right).coerceAtLeast(0)
            } else {
                params?.gravity = Gravity.TOP or Gravity.START
                params?.leftMargin = anchor.left.coerceAtLeast(0)
            }
            if (arrowWidth > 0) {
                val cx = anchor.centerX().toFloat()
                val y = anchor.bottom.toFloat()
                arrowPath.moveTo(cx, y)
                arrowPath.lineTo(cx - arrowWidth / 2f, y + arrowHeight)
                arrowPath.lineTo(cx + arrowWidth / 2f, y + arrowHeight)
                arrowPath.close()
            }
        }
        setShadowTop(0)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!arrowPath.isEmpty) {
            arrowPaint.color = bubbleColor
            canvas.drawPath(arrowPath, arrowPaint)
        }
    }
}
