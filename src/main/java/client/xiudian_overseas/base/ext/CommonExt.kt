/*
 * Extension helpers for click handling, enabling and disabling buttons with matching styling,
 * turning null or empty text into placeholder text, and formatting numbers to two decimals. Click
 * helpers go through clickWithTrigger or RxUtils, or disable the view before running the handler.
 * The EditText helpers attach text watchers that restyle a Button after each edit, switching
 * between the shape_btn_state and shape_btn_no_clickable drawables. The String and Double helpers
 * swap null, empty or the literal "null" for placeholder text and format numbers with
 * DecimalFormat. getParamDao reads the parameter store held by the BaseApplication instance.
 */
package client.xiudian_overseas.base.ext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.app.BaseApplication
import client.xiudian_overseas.base.db.ParamDao
import client.xiudian_overseas.base.util.RxClickOnNext
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.TextWatcherUtils
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 *@description 扩展函数
 */
inline fun View.onClick(crossinline method: (View) -> Unit) = clickWithTrigger { method(it) }


/**
 * Disables the view before invoking the handler, so a second tap cannot start the action again
 * until some code re-enables the view.
 */
inline fun View.onClickEn(crossinline method: (View) -> Unit) {
    this.setOnClickListener {
        this@onClickEn.isEnabled = false
        method(it)
    }
}
/**
 * A plain listener with nothing disabled, so every tap reaches the handler.
 */
inline fun View.onClickEnable(crossinline method: (View) -> Unit) {
    this.setOnClickListener {
        method(it)
    }
}
/**
 * 点击后让View不能再点击，只响应第一次点击
 */
inline fun View.onClickFirst(crossinline method: (View) -> Unit) {
    // The view is disabled inside the Rx click callback, and method receives the view itself
    // rather than the emitted object o.
    RxUtils.view_Click(this, object : RxClickOnNext {
        override fun clickOnNext(o: Any) {
            this@onClickFirst.isEnabled = false
            method(this@onClickFirst)
        }
    })

}

// 获取Context字符串资源。
fun Context.resStr(id: Int) = resources.getString(id)

// 获取Fragment字符串资源。
fun Fragment.resStr(id: Int) = resources.getString(id)

/**
 * @see 监听EditText控件，来控制Button是不是能点击
 * @param but  被监听的的Button
 */
fun EditText.butCanOnClic(but: Button) {
    // The button state comes from this field alone, after each edit; text made only of spaces
    // still enables the button because it is not trimmed here.
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (s.toString().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
                but.setTextColor(Color.parseColor("#aaaaaa"))
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
                but.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    })
}

//同时当两个EditText都不为空的时候，设置按钮一共为可用状态，颜色白色
fun EditText.butCanOnClic(strEdit: EditText, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // This field is checked untrimmed and strEdit trimmed; the listener sits only on this
            // field, so edits to strEdit update the button only if strEdit has its own listener.
            if (s.toString().isNotEmpty() && strEdit.text.toString().trim().isNotEmpty()) {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
                but.setTextColor(Color.parseColor("#ffffff"))
            } else {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
                but.setTextColor(Color.parseColor("#aaaaaa"))
            }
        }
    })
}

//如果其中一个EditText 有一个不为空的时候就变为白色。
fun EditText.butOrCanOnClic(strEdit: EditText, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Disables only when both are empty, e.g. this field empty and strEdit "  " (empty
            // once trimmed) disables, while this field " " enables.
            if (s.toString().isEmpty() && strEdit.text.toString().trim().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
                but.setTextColor(Color.parseColor("#aaaaaa"))
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
                but.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    })
}


//进行小数点后两位的限制 
fun EditText.editDoubleDecimalPlaces(afterTextChanged: (s: Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        // Extra decimals are cut, not rounded: in "12.345" the dot is at index 2, 2 + 3 = 5 < 6,
        // so the text becomes "12.34".
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            var s1 = s.toString()
            if (s1.contains(".")) {
                if (s1.indexOf(".") + 3 < s1.length) {
                    s1 = s1.substring(0, s1.indexOf(".") + 3)
                    // setText inside onTextChanged fires this watcher again; that second pass sees
                    // at most two decimals and changes nothing, and setSelection puts the cursor
                    // at the end.
                    this@editDoubleDecimalPlaces.setText(s1)
                    this@editDoubleDecimalPlaces.setSelection(s1.length)
                }
            }
            // A leading dot gets a zero prefix, e.g. ".5" becomes "0.5" with the cursor at 3; this
            // check uses s1 after any truncation above.
            if (s1.startsWith(".")) {
                this@editDoubleDecimalPlaces.setText("0" + s1)
                this@editDoubleDecimalPlaces.setSelection(s1.length + 1)
            }
        }

        // Every afterTextChanged, including those caused by the setText calls above, is forwarded
        // to the caller's callback.
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            afterTextChanged.invoke(s)
        }
    })
}

//让按钮不能点击，颜色变成灰色（shape_btn_no_clickable，该颜色为灰色）
fun View.enable() {
    // Disables the view and sets the grey background; the text colour changes only when the view
    // is a Button.
    this.isEnabled = false
    this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
    if (this is Button) {
        this.setTextColor(Color.parseColor("#aaaaaa"))
    }
}

//让按钮不能点击，背景变成灰色（shape_btn_no_clickable），文字为白色
fun View.enableWhiteText() {
    this.isEnabled = false
    this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
    if (this is Button) {
        this.setTextColor(Color.parseColor("#ffffff"))
    }
}

/**
 * 让按钮不能点击，颜色变成灰色（shape_btn_no_clickable，该颜色为灰色）
 * 或恢复为可点击状态（shape_btn_shop_state）
 */
fun View.enable_Black(flag: Boolean) {
    // true means disabled; false restores the shape_btn_shop_state background rather than the
    // shape_btn_state used by isEnAbleBut.
    if (flag) {
        this.isEnabled = false
        this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
        if (this is Button) {
            this.setTextColor(Color.parseColor("#aaaaaa"))
        }
    } else {
        this.isEnabled = true
        this.setBackgroundResource(R.drawable.shape_btn_shop_state)
        if (this is Button) {
            this.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}

//设置View的活动状态
fun View.isEnAbleBut(flag: Boolean) {
    // Same inverted flag as enable_Black: true disables and greys, false enables with
    // shape_btn_state.
    if (flag) {
        this.isEnabled = false
        this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
        if (this is Button) {
            this.setTextColor(Color.parseColor("#aaaaaa"))
        }
    } else {
        this.isEnabled = true
        this.setBackgroundResource(R.drawable.shape_btn_state)
        if (this is Button) {
            this.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}


//设置View的活动状态,变成浅蓝色
fun View.isEnAbleBGColorBut(flag: Boolean) {
    // Here flag goes straight to isEnabled, and the background is a plain colour rather than a
    // drawable.
    this.isEnabled = flag
    if (!flag) {
        this.setBackgroundColor(Color.parseColor("#ffe6e6e6"))
    } else {
        this.setBackgroundColor(Color.parseColor("#108EEC"))
    }
}

fun TextView.setColor(res: Int) {
    this.setTextColor(this.resources.getColor(res))
}

//拿到ParamDao，这是参数持久化层
fun getParamDao(): ParamDao = BaseApplication.instance.paramsDB


/**
 *@description String拓展函数，当字符串为空时返回""
 */
fun String?.charReturnStr(): String {
    // Only null or zero-length text maps to ""; the literal text "null" is returned as is, unlike
    // most helpers below.
    return if (this == null || this.length == 0) "" else this
}
/**
 *@description String拓展函数，当字符串为空是返回暂无信息
 */
fun String?.strNoInformation(): String {
    // The four-letter text "null" counts as missing too.
    return if (this == null || this.length == 0 || this == "null") "暂无信息" else this
}

fun String?.strNoInformation_(): String {
    return if (this == null || this.length == 0 || this == "null") "---" else this
}

/**
 *@description String拓展函数，当字符串为空时返回你还未填写姓名
 */
fun String?.noName(): String {
    return if (this == null || this.length == 0 || this == "null") "你还未填写姓名" else this
}
/**
 *@description String拓展函数，当想String 变成一个Editable可转成成EdittText的时候。
 */
fun String.strNoInformationToEdText(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}

/**
 *@description Double拓展函数，为空时返回0.00，否则保留两位小数
 */
fun Double?.formDouble(): String {
    // Non-null values go through the String formatToDoubleRule, e.g. 3.0 becomes "3.0" and then
    // "3.00"; null gives "0.00".
    return if (this != null && !this.equals("null"))
        this.toString().formatToDoubleRule()
    else "0.00"
}


fun String?.strNoInformation(context: Context): String {
    // The placeholder comes from the R.string.no_content resource, so it follows the app's
    // resources rather than fixed text.
    return if (this == null || this.length == 0 || this == "null") context.resStr(R.string.no_content) else this.toString()
}

/**
 *@description String拓展函数，当字符串为空时  返回--
 */
fun String?.strNoDataShortTerm(): String {
    return if (this == null || this.length == 0 || this == "null") "--" else this
}

/**
 *@description String拓展函数，当字符串为空时  返回-----
 */
fun String?.strNoDataShortTermLong(): String {
    return if (this == null || this.length == 0 || this == "null") "-----" else this
}

/**
 *@description String拓展函数，当字符串不为空时
 */
fun String?.isNotNullOrEmpty(): Boolean {
    // True only for text that is non-empty and not the literal "null"; whitespace counts as
    // content.
    return !TextUtils.isEmpty(this) && this != "null"
}

fun String?.isNotNullOrEmpty__(): String {
    return if (TextUtils.isEmpty(this) || this == "null") "--" else this.toString()
}

fun String?.getNotNullValue(): String {
    // The text "null" is kept here; only null or empty becomes "".
    return if (!TextUtils.isEmpty(this)) this.toString() else ""
}



fun String?.isNotNullOrEmptyOrNot0(): Boolean {
    // Also rejects several spellings of zero, though not others such as "0.000" or "00".
    return !TextUtils.isEmpty(this) && this != "null" && this != "0.00" && this != "0" && this != "0.0" && this != "0."
}


fun String.formatToDoubleDiscountPrice(discountNum: Int): Double {
    if (!this.isNotNullOrEmptyOrNot0()) {
        return 0.0
    }
    if (this == "--") {
        return 0.0
    }
    // discountNum counts tenths, e.g. "100" with 8 gives 100 × 0.8 = 80.00; ROUND_DOWN cuts the
    // result to two places, and non-numeric text makes BigDecimal throw.
    return BigDecimal(this).multiply(BigDecimal(discountNum * 0.1)).setScale(2, BigDecimal.ROUND_DOWN).toDouble()
}

fun String?.formatToDoubleRule(): String {
    if (TextUtils.isEmpty(this)) {
        return "0.00"
    }
    if (this == "0.00"&&this=="0"&&this=="0.0"&&this=="0.") {
        return "--"
    }
    // Text that does not parse is returned unchanged instead of throwing, e.g. "abc" stays "abc",
    // while "1.5" becomes "1.50".
    val formatResult = try {
        val format = DecimalFormat("#0.00")
        format.format(this!!.toDouble())
    } catch (e: Exception) {
        this.toString()
    }
    return formatResult
}

/**
 * String转Double
 */
fun String.stringToDouble(): Double {
    if (TextUtils.isEmpty(this)) {
        return 0.0
    }
    if (this == "0.00"&&this=="0"&&this=="0.0"&&this=="0.") {
        return 0.0
    }
    if (this == "--") {
        return 0.0
    }
    return this.toDouble()
}

/**
 *@description Double拓展函数，为0时返回--，否则保留两位小数
 */
fun Double?.formatToDoubleRule(): String {
    // Zero becomes "--"; for null, DecimalFormat throws, the catch runs, and the result is the
    // text "null".
    if (this == 0.0&&this==0.0) {
        return "--"
    }
    val formatResult = try {
        DecimalFormat("#0.00").format(this)
    } catch (e: Exception) {
        this.toString()
    }
    return formatResult
}

/**
 *@description String拓展函数，当字符串为空时  返回--
 */
fun String?.formatToDoubleRuleByOrder(): String {

    if (TextUtils.isEmpty(this)) {
        return "--"
    }
    // "元" is appended on both the formatted and the fallback path; empty input gives "--" with no
    // suffix.
    val formatResult = try {
        val format = DecimalFormat("#0.00")
        format.format(this!!.toDouble()) + "元"
    } catch (e: Exception) {
        this.toString() + "元"
    }
    return formatResult
}


fun String?.formatToDoubleRuleNo(): String {
    if (TextUtils.isEmpty(this)) {
        return "0"
    }
    val formatResult = try {
        // The pattern "#0" drops decimals using DecimalFormat's default half-even rounding, e.g.
        // "2.5" gives "2" and "3.5" gives "4".
        val format = DecimalFormat("#0")
        format.format(this!!.toDouble())
    } catch (e: Exception) {
        this.toString()
    }
    return formatResult
}
