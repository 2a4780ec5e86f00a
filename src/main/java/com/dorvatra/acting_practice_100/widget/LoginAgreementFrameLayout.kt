/*
 * Shows an agreement checkbox whose label holds two tappable links, each opening
 * UserPrivacyPolicyActivity with a different "WebType" extra, and reports each checked-state
 * change to a callback. Every constructor inflates the layout and then calls
 * loginAgreementContent, which builds the label and installs the check listener. The callback can
 * be set at any time afterwards, because the listener reads it only when the state changes.
 */
package com.dorvatra.acting_practice_100.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.ui.activity.UserPrivacyPolicyActivity

class LoginAgreementFrameLayout : FrameLayout {
    /**
     * Because the layout is inflated with this frame as the attached parent, this is the frame
     * itself; it is used only to find the checkbox.
     */
    private lateinit var view: View

    constructor(context: Context) : super(context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_login_agreement, this)
        loginAgreementContent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_login_agreement, this)
        loginAgreementContent()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_login_agreement, this)
        loginAgreementContent()
    }

    /**
     * Written only by the check listener and passed to the callback.
     */
    private var isAgreeCheck = false

    /**
     * Must run after inflation, because it looks up tvLoginAgreement in view.
     */
    private fun loginAgreementContent() {
        val agreementText = resources.getString(R.string.我已阅读并同意协议)
        val loginSpan = SpannableString(agreementText)
        // The two spans differ only in the WebType sent: 2 here and 1 in the privacy span.
        val userServiceSpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(getContext(),UserPrivacyPolicyActivity::class.java)
                intent.putExtra("WebType", 2)
                getContext().startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.base_color)
                ds.isUnderlineText = false
            }
        }
        val userPrivacySpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(getContext(),UserPrivacyPolicyActivity::class.java)
                intent.putExtra("WebType", 1)
                getContext().startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.base_color)
                ds.isUnderlineText = false
            }
        }

        // The end offsets are exclusive, so each link covers six characters, 7–12 and 14–19; the
        // string needs at least 20 characters or setSpan throws.
        loginSpan.setSpan(userServiceSpan,7,13,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        loginSpan.setSpan(userPrivacySpan,14,20,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val tvLoginAgreement = view.findViewById<CheckBox>(R.id.tvLoginAgreement)
        // Without this, the ClickableSpan onClick handlers never receive taps.
        tvLoginAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvLoginAgreement.highlightColor = android.graphics.Color.parseColor("#ffffff")

        tvLoginAgreement.text = loginSpan
        tvLoginAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            isAgreeCheck = isChecked
            if (isChecked){
                tvLoginAgreement.buttonDrawable = resources.getDrawable(R.drawable.icon_login_agreement_choice)
            }else{
                tvLoginAgreement.buttonDrawable = resources.getDrawable(R.drawable.icon_login_agreement_no_choice)
            }

            // State changes made before setCheckAgreementClick still swap the icon but are not
            // reported.
            isCheckAgreeClick?.invoke(isAgreeCheck)
        }
    }

    /**
     * Replaces any earlier callback.
     */
    fun setCheckAgreementClick(agreeClick: (isAgree: Boolean) -> Unit) {
        isCheckAgreeClick = agreeClick
    }

    private var isCheckAgreeClick: ((Boolean) -> Unit)? = null
}
