/*
 * Robolectric test showing that setHtmlForWebPage turns an HTML anchor into a ClickableSpan, and
 * that clicking it passes the anchor's href to the TextLinkOnClick callback.
 */
package com.dorvatra.acting_practice_100.util.ext

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextViewExtTest {

    @Test
    fun tappedLinkGoesToTheCallback() {
        var opened = ""
        val view = TextView(RuntimeEnvironment.getApplication())
        // The visible text is 请看规则: the link text 规则 starts at offset 2, so offset 3 falls inside
        // the link.
        view.setHtmlForWebPage("请看<a href=\"https://example.com/rule\">规则</a>", object : TextLinkOnClick {
            override fun onClickTextLinkHttp(url: String) {
                opened = url
            }
        })
        // 同 LinkMovementMethod：点到处的第一个 ClickableSpan 收到点击
        (view.text as Spanned).getSpans(3, 3, ClickableSpan::class.java).first().onClick(view)
        // The callback receives the href, not the visible link text.
        assertEquals("https://example.com/rule", opened)
    }
}
