/*
 * Extension functions that style part or all of a TextView's text with spans and then set it as
 * the view's text. Most take a string and a [start, end) range, wrap the string in a
 * SpannableString, attach clickable, color/size or bold spans to that range, turn on
 * LinkMovementMethod so clickable spans get taps, and assign the result. setHtmlForWebPage parses
 * HTML and swaps each URLSpan for a ClickableSpan that hands http(s) links to a TextLinkOnClick.
 * The last two functions treat empty, null or the literal text "null" specially.
 */
package com.dorvatra.acting_practice_100.util.ext

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

import client.xiudian_overseas.base.util.ToastUtil

import java.io.IOException

import org.xmlpull.v1.XmlPullParserException

/**
 *  <pre>
 *     @描述   TextView 扩展函数
 *   </pre>
 */
fun TextView.spannableTextString(str: String, start: Int, end: Int) {
    // Marks str[start, end) as a clickable span whose tap does nothing; start and end must lie
    // within str with start <= end, or setSpan throws.
    val spannableString = SpannableString(str)
    val clickableSpan = object : ClickableSpan() {
        // Draws the range in the paint's link color with no underline, overriding the default
        // ClickableSpan look.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
        override fun onClick(widget: View) {

        }
    }
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // LinkMovementMethod is what sends taps to ClickableSpan.onClick; without it the span is only
    // drawn.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}

/**
 * Same as spannableTextString, but taps call textOnClick and the whole view's text color is also
 * set.
 */
fun TextView.spannableTextStringOnClic(str: String, start: Int, end: Int, textOnClick:  (View)-> Unit) {
    val spannableString = SpannableString(str)
    val clickableSpan = object:ClickableSpan(){
        override fun onClick(widget: View) {
            textOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    // This color shows only outside the span, because the span's updateDrawState replaces it with
    // the link color inside the range.
    setTextColor(Color.parseColor("#212121"))
    text = spannableString
}

fun TextView.spannableTextHaveLineString(str: String, start: Int, end: Int, click:  (View)-> Unit) {
    val spannableString = SpannableString(str)
    // No updateDrawState override, so the default ClickableSpan draws the range in the link color
    // with an underline.
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            click(widget)
        }
    }
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}

fun TextView.spannableTextColorHaveLineString(str: String, start: Int, end: Int, @ColorRes colorId:Int){
    val spannableString = SpannableString(str)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }

    // colors stays null if the resource cannot be read as color-state XML; a TextAppearanceSpan
    // with a null color leaves the existing text color unchanged.
    var colors :ColorStateList? =null
    try {
        val  color=resources.getXml(colorId)
        colors=ColorStateList.createFromXml(resources,color)
    }catch (e: XmlPullParserException){
    }catch (e: IOException){
    }

    // Monospace family at size 42 pixels over [start, end); the StyleSpan below makes the same
    // range bold.
    val textAppearanceSpan = TextAppearanceSpan("monospace", Typeface.NORMAL, 42, colors, null)
    spannableString.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // A SpannableString's characters cannot change, so INCLUSIVE_INCLUSIVE here behaves the same
    // as the EXCLUSIVE flag used for the other span.
    spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}

fun TextView.spannableTextColorClickString(str: String, start: Int, end: Int, @ColorRes colorId:Int, click:  (View)-> Unit) {
    val spannableString = SpannableString(str)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            click(widget)
        }
    }

    var colors :ColorStateList? =null
    try {
        val  color=resources.getXml(colorId)
        colors=ColorStateList.createFromXml(resources,color)
    }catch (e: XmlPullParserException){
    }catch (e: IOException){
    }

    val textAppearanceSpan = TextAppearanceSpan("monospace", Typeface.NORMAL, 42, colors, null)
    spannableString.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // The clickable span covers the same range as the styling, so a tap anywhere in the styled
    // part calls click.
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}
/**
 *
 * @param str TextView的值
 * @param start 起始位置
 * @param end 结束位置
 * @param colorId 字符串颜色id
 */
fun TextView.spannableTextColorString(str: String, start: Int, end: Int, @ColorRes colorId:Int){
    spannableTextColorStringFontSize(str,start,end,42,colorId)
}

fun TextView.spannableTextColorString24(str: String, start: Int, end: Int, @ColorRes colorId:Int){
    spannableTextColorStringFontSize(str,start,end,36,colorId)
}

/**
 * Shared body for the two wrappers above (42 and 36 pixels): one TextAppearanceSpan with the
 * default family, the given size and the parsed color over [start, end). Any exception while
 * reading the resource is swallowed here, so a bad colorId just leaves the color as it was.
 */
fun TextView.spannableTextColorStringFontSize(str: String, start: Int, end: Int, fontSize:Int, @ColorRes colorId:Int){
    val spannableString = SpannableString(str)
    var colors :ColorStateList? =null
    try {
        val  color=resources.getXml(colorId)
        colors=ColorStateList.createFromXml(resources,color)
    }catch (e: Exception){
    }
    val textAppearanceSpan = TextAppearanceSpan(null     , Typeface.NORMAL, fontSize, colors, null)
    spannableString.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}

fun TextView.spannableTextColorStringFontSizeOrderDetail(str: String, fontSize:Int, @ColorRes colorId:Int){
    val spannableString = SpannableString(str)
    var colors :ColorStateList? =null
    try {
        val  color=resources.getXml(colorId)
        colors=ColorStateList.createFromXml(resources,color)
    }catch (e: Exception){
    }
    // 按固定位置为三段文字设置样式
    var start = 6
    // Offsets count from both ends of str, so str needs at least 32 characters (6 + 26) or setSpan
    // throws. With length 40 the styled ranges are [6,14), [22,24) and [33,35), all sharing one
    // colors object.
    var end = str.length - 26
    val textAppearanceSpan = TextAppearanceSpan(null, Typeface.NORMAL, fontSize, colors, null)
    spannableString.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    start = str.length - 18
    end = str.length - 16
    // Each range needs its own span object, because setting the same object again would move it
    // instead of adding a second copy.
    val textAppearanceSpan2 = TextAppearanceSpan(null, Typeface.NORMAL, fontSize, colors, null)
    spannableString.setSpan(textAppearanceSpan2, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    start =str.length - 7
    end = str.length - 5
    val textAppearanceSpan3 = TextAppearanceSpan(null, Typeface.NORMAL, fontSize, colors, null)
    spannableString.setSpan(textAppearanceSpan3, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.parseColor("#ffffff")
    text = spannableString
}

fun TextView.setHtmlForWebPage(str:String,clickLink:TextLinkOnClick){
    movementMethod = LinkMovementMethod.getInstance()
    // Setting LinkMovementMethod lets the ClickableSpans built by getClickableHtml receive taps.
    text = getClickableHtml(str,clickLink)
}

private fun getClickableHtml(html: String,clickLink:TextLinkOnClick): CharSequence {
    val spannedHtml : Spanned
    // FROM_HTML_MODE_LEGACY exists from API 24 on; older versions use the one-argument parser.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        spannedHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        spannedHtml = Html.fromHtml(html)
    }
    // The builder is a mutable copy, so link spans can be swapped out without changing
    // spannedHtml.
    val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
    val urls =spannedHtml
        .getSpans(0, html.length, URLSpan::class.java)
    for (u in urls) {
        setLinkClickable(clickableHtmlBuilder, u,clickLink)
    }
    return clickableHtmlBuilder
}

private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan?,
        clickLink:TextLinkOnClick

) {
    // Range and flags are read before removeSpan below, since a removed span no longer has a
    // position. The new span reuses them so it covers exactly the link text.
    val start = clickableHtmlBuilder.getSpanStart(urlSpan)
    val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
    val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            val str = urlSpan?.url
            // Only absolute http or https URLs reach the callback; other schemes or relative hrefs
            // make the tap do nothing.
            if (str != null && ( str.startsWith("http://") || str.startsWith("https://")) ) {
                clickLink.onClickTextLinkHttp(str)
            }
        }
        override fun updateDrawState(ds: TextPaint) {
            // Links use a fixed color rather than the view's link color, with no underline.
            ds.color=Color.parseColor("#FF9800")
            ds.isUnderlineText = false
        }
    }
    clickableHtmlBuilder.removeSpan(urlSpan)//原链接不留，点击只走回调
    clickableHtmlBuilder.setSpan(clickable, start, end, flags)

}

fun TextView.onLongClickCopyTextContent(content :String?){
    // The copied value is content as captured at call time, not the view's current text.
    this.setOnLongClickListener {
        // TextUtils.isEmpty is true for null too, so this branch returns false for null or "" and
        // does not consume the long press. The next branch only handles the literal "null", which
        // also clears the view's text.
        if (TextUtils.isEmpty(content)) {
            return@setOnLongClickListener false
        }else if (content == "null" || content == null) {
            text = ""
            return@setOnLongClickListener false
        }
        // 得到剪贴板管理器
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current clipboard contents with content as plain text.
        cmb.text =content//复制内容到剪贴板
        ToastUtil.Toast_ShortUtil(context, "复制成功")
        return@setOnLongClickListener true
    }
}

fun TextView.emptyTextHandle(str: String?) {
    // null and "" are caught by isEmpty, so the next branch only acts on the literal text "null";
    // all three cases show an empty string.
    if (TextUtils.isEmpty(str)) {
        text = ""
    }else if (str == "null" || str == null) {
        text = ""
    }else{
        text = str
    }
}
