/*
 * Custom View that draws the letters A to Z in one column and reports the letter under the finger.
 * onTouchEvent maps the touch height to a letter index and stores it in choosePosition. It
 * notifies the listener only when the index changes, then redraws, and onDraw highlights the
 * chosen letter. Lifting or cancelling the touch clears the selection.
 */
package com.dorvatra.acting_practice_100.widget.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 右侧 A-Z 字母索引栏
 * 竖排绘制字母，按下/滑动到某个字母时回调给监听
 */
class SideBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 触摸到某个字母的监听
     */
    fun interface OnSideBarLayoutListener {
        fun onSideBarScrollUpdateItem(word: String)
    }

    private val letters = arrayOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // 11sp is converted to pixels with the display metrics, so the letters follow the user's
        // font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    /**
     * 当前按下的字母位置，-1 为没有按下
     */
    private var choosePosition = -1

    private var listener: OnSideBarLayoutListener? = null

    fun setSideBarLayout(listener: OnSideBarLayoutListener) {
        this.listener = listener
    }

    /**
     * 宽高为 wrap_content 时按字母大小计算，避免占满父布局
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each letter gets a square cell 1.4 times the font spacing. For example, a spacing of
        // 20px gives 28px cells, so wrap_content asks for 28px plus padding in width and 26 × 28 =
        // 728px plus padding in height. resolveSize then applies the parent's exact or at-most
        // limits.
        val itemSize = paint.fontSpacing * 1.4f
        val desiredWidth = (itemSize + paddingLeft + paddingRight).toInt()
        val desiredHeight = (itemSize * letters.size + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentHeight = height - paddingTop - paddingBottom
        // Skips drawing when padding leaves no room, which also avoids a zero item height.
        if (contentHeight <= 0) return
        val itemHeight = contentHeight.toFloat() / letters.size
        val fontMetrics = paint.fontMetrics
        // Centers the text vertically in its slot: top is negative and bottom positive, so the
        // baseline sits (itemHeight - bottom - top) / 2 below the slot's top.
        val baselineOffset = (itemHeight - fontMetrics.bottom - fontMetrics.top) / 2
        // Horizontal center of the content area; the paint's CENTER alignment centers each letter
        // on this x.
        val x = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        for (index in letters.indices) {
            paint.color = if (index == choosePosition) Color.parseColor("#FB8E00") else Color.parseColor("#666666")
            canvas.drawText(letters[index], x, paddingTop + itemHeight * index + baselineOffset, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val contentHeight = height - paddingTop - paddingBottom
                if (contentHeight <= 0) return true
                // Scales the touch y, measured from the content top, to 26 slots. With 520px of
                // content, y = 130 gives 130 / 520 × 26 = 6.5, truncated to 6, which is G.
                // coerceIn keeps drags above or below the bar on A or Z.
                val position = ((event.y - paddingTop) / contentHeight * letters.size).toInt()
                    .coerceIn(0, letters.size - 1)
                // Reporting only on a change means dragging within one letter fires the listener
                // once, not on every move event.
                if (position != choosePosition) {
                    choosePosition = position
                    listener?.onSideBarScrollUpdateItem(letters[position])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the highlight so every letter is drawn in the normal color again; the
                // listener is not told.
                choosePosition = -1
                invalidate()
            }
        }
        // Returning true for every event, including the early return, keeps this view receiving
        // the rest of the gesture after ACTION_DOWN.
        return true
    }
}
