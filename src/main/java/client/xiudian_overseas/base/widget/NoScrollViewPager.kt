/*
 * A ViewPager whose finger swiping can be turned off with setNoScroll(true); the flag starts
 * false, so it behaves like a plain ViewPager until it is set.
 */
package client.xiudian_overseas.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    private var noScroll = false
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves touches to the child pages, so their own clicks and scrolls still
        // work.
        return if (noScroll) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
