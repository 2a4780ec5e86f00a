/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.core.BasePopupView), which no registry serves here:
 * a FrameLayout that, on show(), inflates the subclass's layout into itself (once, then onCreate()),
 * calls init(), and lays itself over the activity's window; dismiss() takes it off again.
 */
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasePopupView(context: Context) : FrameLayout(context) {

    /** XPopup.Builder 给出的选项 */
    var popupInfo: PopupInfo? = null

    /** getImplLayoutId() 加载出来的内容 */
    protected var implView: View? = null

    private var created = false

    /** 阴影从这个 y 画到底部；为 -1 时不画 */
    private var shadowTop = -1
    private val shadowPaint = Paint().apply { color = Color.parseColor("#7F000000") }

    init {
        setWillNotDraw(false)
    }

    /** 弹窗内容的布局 */
    protected open fun getImplLayoutId(): Int = 0

    /** 首次 show() 时、内容加载后调用一次 */
    protected open fun onCreate() {}

    /** 每次 show() 时、加到窗口前调用 */
    protected open fun init() {}

    /** 显示弹窗 */
    open fun show(): BasePopupView {
        if (parent != null) return this
        if (!created) {
            created = true
            val layoutId = getImplLayoutId()
            if (layoutId != 0) {
                implView = LayoutInflater.from(context).inflate(layoutId, this, false).also { addView(it) }
            }
            onCreate()
        }
        init()
        val host = findHost() ?: return this
        placeContent(anchorRectIn(host), host.width)
        // The popup goes on screen at once, with no show animation, and dismiss() takes it off at
        // once; XPopup instead animates the popup in, fades its shadow in, and on dismiss runs a
        // closing animation before it removes the view.
        host.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return this
    }

    /** 关闭弹窗 */
    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * 摆放内容：anchor 为依附 View 在宿主中的位置（没有时为空）。
     * 默认居中，整个区域画阴影。
     */
    protected open fun placeContent(anchor: Rect?, hostWidth: Int) {
        contentParams()?.gravity = Gravity.CENTER
        setShadowTop(0)
    }

    /** 内容的 LayoutParams */
    protected fun contentParams(): LayoutParams? = implView?.layoutParams as? LayoutParams

    /** 按 hasShadowBg 设置阴影：从 top 画到底部 */
    protected fun setShadowTop(top: Int) {
        shadowTop = if (popupInfo?.hasShadowBg != false) top else -1
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (shadowTop >= 0) {
            canvas.drawRect(0f, shadowTop.toFloat(), width.toFloat(), height.toFloat(), shadowPaint)
        }
        super.dispatchDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo?.autoDismiss != false && !isInContent(event)) {
            dismiss()
        }
        // 弹窗下面的界面不接收触摸
        return true
    }

    private fun isInContent(event: MotionEvent): Boolean {
        val v = implView ?: return false
        return event.x >= v.left && event.x < v.right && event.y >= v.top && event.y < v.bottom
    }

    /** isViewMode 时加在 DecorView 上，否则加在 activity 的内容区上 */
    private fun findHost(): ViewGroup? {
        val activity = findActivity(context) ?: findActivity(popupInfo?.atView?.context)
        if (activity != null) {
            return if (popupInfo?.isViewMode == true) activity.window.decorView as? ViewGroup
            else activity.findViewById(android.R.id.content)
        }
        return popupInfo?.atView?.rootView as? ViewGroup
    }

    private fun findActivity(ctx: Context?): Activity? {
        var c = ctx
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun anchorRectIn(host: ViewGroup): Rect? {
        val anchor = popupInfo?.atView ?: return null
        val a = IntArray(2)
        val h = IntArray(2)
        anchor.getLocationInWindow(a)
        host.getLocationInWindow(h)
        val left = a[0] - h[0]
        val top = a[1] - h[1]
        return Rect(left, top, left + anchor.width, top + anchor.height)
    }
}
