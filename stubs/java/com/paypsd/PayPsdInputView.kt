/*
 * Stand-in for the pay-password input widget of dialog_edit_pay (the original library is unknown):
 * a number-only EditText of at most 6 digits that hands the password to the listener when the 6th digit is typed.
 */
package com.paypsd

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class PayPsdInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var inputDone: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PASSWORD_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: return
                if (text.length == PASSWORD_LENGTH) inputDone?.invoke(text)
            }
        })
    }

    /** 输完 6 位时回调密码 */
    fun setOnInputDoneListener(listener: (String) -> Unit) {
        inputDone = listener
    }

    companion object {
        private const val PASSWORD_LENGTH = 6
    }
}
