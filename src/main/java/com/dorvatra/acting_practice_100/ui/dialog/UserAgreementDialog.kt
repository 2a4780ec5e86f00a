/*
 * Shows a centered consent dialog whose agreement text gets two tappable, colored ranges, each
 * opening UserPrivacyPolicyActivity with a different "WebType" extra. initView builds a
 * SpannableString from the layout's own text, adds click and color spans, puts the result back
 * into the TextView, and then wires the two buttons. Cancel dismisses and calls the cancel
 * callback. Confirm dismisses, stores "loginAgreement" = true through SPUtils, and calls the
 * confirm callback. Callers set both callbacks through the setters; when one is unset, its button
 * only dismisses.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.UserPrivacyPolicyActivity

class UserAgreementDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout(): Int {
        return R.layout.dialog_user_agreement
    }

    override fun initView() {
        initLocation(Gravity.CENTER)

        // The spans below use fixed character offsets into this text (4 to 10 and 11 to 17, end
        // exclusive), so the string resource must keep its link words at those positions. If the
        // text is shorter than 17 characters, including the empty fallback, setSpan throws
        // IndexOutOfBoundsException.
        val agreementText = findViewById<TextView>(R.id.tvAgreementLink)?.text?.toString() ?: ""
        val spannableString = SpannableString(agreementText)

        // 第一段链接点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转到UserPrivacyPolicyActivity，WebType为2
                    val intent = Intent(context, UserPrivacyPolicyActivity::class.java)
                    intent.putExtra("WebType", 2)
                    context.startActivity(intent)
                }
            },
            4, 10,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Colors exactly the same 4 to 10 range as the click span, so the tappable area and the
        // colored area match.
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_color)),
            4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 第二段链接点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转到UserPrivacyPolicyActivity，WebType为1
                    val intent = Intent(context, UserPrivacyPolicyActivity::class.java)
                    intent.putExtra("WebType", 1)
                    context.startActivity(intent)
                }
            },
            11, 17,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_color)),
            11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it,
        // both ranges render but do nothing.
        findViewById<TextView>(R.id.tvAgreementLink)?.movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvAgreementLink)?.highlightColor =
            Color.parseColor("#333333")
        // The spans live on this new SpannableString, so they only take effect once it replaces
        // the view's plain text here.
        findViewById<TextView>(R.id.tvAgreementLink)?.text = spannableString

        findViewById<AppCompatButton>(R.id.tvConfirm).text = "同意"
        findViewById<AppCompatButton>(R.id.tvCancel).onClick {
            dismiss()
            userAgreementCancelOnClick?.invoke()
        }

        findViewById<AppCompatButton>(R.id.tvConfirm).onClick {
            dismiss()
            // The agreement flag is written only on confirm; cancelling leaves any earlier stored
            // value unchanged.
            SPUtils.getInstance().put("loginAgreement", true)
            userAgreementOnClick?.invoke()
        }
    }

    /**
     * Invoked after dismiss and after the flag is saved; null means confirm just closes the
     * dialog.
     */
    var userAgreementOnClick: (() -> Unit)? = null

    fun setUserAgreementConfirm(userAgreementOnClick: () -> Unit) {
        this.userAgreementOnClick = userAgreementOnClick
    }

    var userAgreementCancelOnClick: (() -> Unit)? = null

    fun setUserAgreementCancel(userAgreementCancelOnClick: () -> Unit) {
        this.userAgreementCancelOnClick = userAgreementCancelOnClick
    }
}
