/*
 * Lets the user confirm taking an order by accepting an agreement and entering a pay password. The
 * screen shows the deposit total passed in the intent and the account balance fetched by the
 * presenter. Input flows one way: the password watcher enables the confirm button, the tap checks
 * the agreement flag, and presenter.recAccount reports back through setRecOrderResultBeenV. That
 * callback notifies subscribers over EventBus and asks the presenter for a dialog, and each
 * navigation callback finishes this activity.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import client.xiudian_overseas.base.ext.formatToDoubleRule
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils
import client.xiudian_overseas.base.widget.NavigationBarView
import com.blankj.utilcode.util.ToastUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.GameAccountDetailBus
import com.dorvatra.acting_practice_100.been.json.order.OrderReceiveBeen
import com.dorvatra.acting_practice_100.mvp.presenter.PreStoreDepositPresenter
import com.dorvatra.acting_practice_100.mvp.view.PreStoreDepositView
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ModifyPayPasswordActivity
import com.dorvatra.acting_practice_100.ui.dialog.PreStoreDepositDescDialog
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

class PreStoreDepositActivity :
    BaseMvpActivity<PreStoreDepositView, PreStoreDepositPresenter>(),
    PreStoreDepositView {

    /**
     * These are the defaults when an extra is absent: total 0.0, detail id -1 and an empty game
     * id.
     */
    private var depositTotal: Double = 0.0
    private var gameDetailId: Long = -1
    private var gameId: String = ""
    /**
     * Mirrors the agreement checkbox; the confirm tap stops with a toast while this is false.
     */
    private var isAgreeCheck: Boolean = false

    override fun initLayoutView(): Int {
        setTitleBar(R.color.white_ff)
        return R.layout.activity_prestore_deposit
    }

    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("DepositTotal")) {
            depositTotal = intent.getDoubleExtra("DepositTotal", 0.0)
        }
        if (intent.hasExtra("GameDetailItemId")) {
            // The 0 default is never used because hasExtra is checked first, so a missing extra
            // leaves -1.
            gameDetailId = intent.getLongExtra("GameDetailItemId", 0)
        }
        if (intent.hasExtra("GameId")) {
            gameId = intent.getStringExtra("GameId") ?: ""
        }
    }

    override fun createPresenter(): PreStoreDepositPresenter {
        return PreStoreDepositPresenter()
    }

    override fun initView() {
        super.initView()
        findViewById<NavigationBarView>(R.id.nav).setINavRightIconOnClick {
            PreStoreDepositDescDialog(this).show()
        }
        // The balance result arrives later in setAccountBalanceBeenV.
        presenter.getAccount(this)

        findViewById<TextView>(R.id.tvDepositTotal).text = "￥${depositTotal.formatToDoubleRule()}"

        // The span runs from index 7 to 14, covering the bracketed agreement title up to the end
        // of this 14-character text. Changing the text means recounting these offsets.
        val spannedString = SpannableString("我已阅读并同意《接单者协议》")
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ToastUtils.showLong("clickSpanned")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.base_color)
                ds.isUnderlineText = false
            }
        }, 7, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the checkbox text.
        // The white highlight color replaces the default press highlight.
        findViewById<AppCompatCheckBox>(R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatCheckBox>(R.id.tvAgreement).highlightColor = Color.parseColor("#ffffff")
        findViewById<AppCompatCheckBox>(R.id.tvAgreement).text = spannedString

        // Besides recording the state, this swaps the check icon explicitly for both states.
        findViewById<AppCompatCheckBox>(R.id.tvAgreement).setOnCheckedChangeListener { buttonView, isChecked ->
            this.isAgreeCheck = isChecked
            if (isChecked) {
                findViewById<AppCompatCheckBox>(R.id.tvAgreement).buttonDrawable =
                    resources.getDrawable(R.drawable.icon_login_agreement_choice)
            } else {
                findViewById<AppCompatCheckBox>(R.id.tvAgreement).buttonDrawable =
                    resources.getDrawable(R.drawable.icon_login_agreement_no_choice)
            }
        }

        findViewById<EditText>(R.id.editPayPassword).addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The confirm button is re-evaluated after every edit.
                changeButStatus()
            }
        })

        findViewById<TextView>(R.id.tvForgetPayPassword).onClick {
            AnkoInternals.internalStartActivity(
                this,
                ModifyPayPasswordActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }

        findViewById<AppCompatButton>(R.id.butSureRec).onClick {
            // Agreement is checked at tap time rather than by disabling the button, so the
            // button's enabled state depends only on the password.
            if (!isAgreeCheck) {
                showToast("请阅读接单者协议")
                return@onClick
            }
            val trim = findViewById<EditText>(R.id.editPayPassword).text.toString().trim()
            // The detail id is sent as a string, so a missing extra sends "-1". The password is
            // trimmed, matching the emptiness check in changeButStatus.
            presenter.recAccount(this, gameDetailId.toString(), trim)
        }
    }

    /**
     * Enables the button and gives it the active background only when the trimmed password is
     * non-empty; a password of only spaces keeps it disabled. Until the first edit, the button
     * keeps its layout state.
     */
    private fun changeButStatus() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.editPayPassword).text.toString().trim())) {
            findViewById<AppCompatButton>(R.id.butSureRec).isFocusable = false
            findViewById<AppCompatButton>(R.id.butSureRec).isEnabled = false
            findViewById<AppCompatButton>(R.id.butSureRec).setBackgroundResource(R.drawable.shape_bg_dc_25)
        } else {
            findViewById<AppCompatButton>(R.id.butSureRec).isFocusable = true
            findViewById<AppCompatButton>(R.id.butSureRec).isEnabled = true
            findViewById<AppCompatButton>(R.id.butSureRec).setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        }
    }


    override fun setAccountBalanceBeenV(balance: Double) {
        findViewById<TextView>(R.id.tvAccountBalance).text = "账户可用余额：￥${balance.formatToDoubleRule()}"
    }

    /**
     * The bus event is posted before the dialog, so subscribers are notified whatever the user
     * picks. The dialog type is 1 when the order allows double play and 2 otherwise, and both
     * carry the order id.
     */
    override fun setRecOrderResultBeenV(been: OrderReceiveBeen) {
        EventBus.getDefault().post(GameAccountDetailBus())
        if (been.canDoublePlay) {
            //可以双开
            presenter.showOrderRecDialog(this, 1, been.id)
        } else {
            presenter.showOrderRecDialog(this, 2, been.id)
        }
    }

    override fun intentOpenDoubleRow(orderId: String) {
        // GameId is sent as an Int: "12" becomes 12, and an empty or non-numeric id becomes 0.
        AnkoInternals.internalStartActivity(
            this,
            DoubleRowActivity::class.java,
            arrayOf("OrderId" to orderId, "GameId" to (gameId.toIntOrNull() ?: 0))
        )
        // Finishing after the launch keeps this screen off the back stack, so Back from the next
        // screen skips the password form.
        finish()
    }

    override fun intentOrderDetail(orderId: String) {
        AnkoInternals.internalStartActivity(
            this,
            OrderDetailActivity::class.java,
            arrayOf("OrderId" to orderId)
        )
        finish()
    }

    override fun finishRecOrder() {
        finish()
    }
}
