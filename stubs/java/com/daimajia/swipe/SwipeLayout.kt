/*
 * Stand-in for SwipeLayout (com.daimajia.swipe.SwipeLayout), whose served build needs the old
 * android.support classes: a FrameLayout whose last child (the surface) can be dragged left to
 * uncover its first child (the bottom view) while swiping is enabled.
 */
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Only one edge is handled (the surface slides left over the first child), whereas the library
 * uses ViewDragHelper and supports several drag edges.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 是否可以滑动；关闭时收起 */
    var isSwipeEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) surfaceView()?.translationX = 0f
        }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false

    /** 最上层（最后一个）子 View */
    private fun surfaceView(): View? = if (childCount >= 2) getChildAt(childCount - 1) else null

    /** 可拖出的最大距离：底层（第一个）子 View 的宽度 */
    private fun maxOffset(): Float = if (childCount >= 2) getChildAt(0).width.toFloat() else 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val surface = surfaceView()
        if (!isSwipeEnabled || surface == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev, surface)
            MotionEvent.ACTION_MOVE -> checkDrag(ev)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val surface = surfaceView()
        if (!isSwipeEnabled || surface == null) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev, surface)
            MotionEvent.ACTION_MOVE -> {
                checkDrag(ev)
                if (dragging) surface.translationX = (startOffset + ev.x - downX).coerceIn(-maxOffset(), 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // On release the surface jumps straight to open or closed at the half-way mark,
                // with no animation and no regard to fling speed, unlike the library, which
                // animates and weighs velocity.
                if (dragging) {
                    // 拖过一半则展开，否则收起
                    surface.translationX = if (-surface.translationX > maxOffset() / 2) -maxOffset() else 0f
                }
                dragging = false
            }
        }
        return true
    }

    private fun startTouch(ev: MotionEvent, surface: View) {
        downX = ev.x
        downY = ev.y
        startOffset = surface.translationX
        dragging = false
    }

    /** 横向移动超过 touchSlop 且大于纵向移动时开始拖动 */
    private fun checkDrag(ev: MotionEvent) {
        if (dragging) return
        val dx = ev.x - downX
        if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
    }
}
