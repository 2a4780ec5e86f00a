/*
 * Shows real-name verification in one of two panels chosen by an intent flag. Verified users see a
 * read-only success panel, which the presenter's detail call fills through setRealNameDetailBeenV.
 * Others see an edit form whose submit button is enabled only while both fields hold text.
 * Submitting sends both texts to the presenter, and setRealNameAuthResultV later swaps to the
 * success panel.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RealNameDetailBeen
import com.dorvatra.acting_practice_100.mvp.presenter.RealNameAuthPresenter
import com.dorvatra.acting_practice_100.mvp.view.RealNameAuthView
import com.dorvatra.acting_practice_100.util.DateUtils

import kotlinx.android.synthetic.main.activity_set_real_name_auth.*

class RealNameAuthActivity : BaseMvpActivity<RealNameAuthView, RealNameAuthPresenter>(), RealNameAuthView {

    // Defaults to false, so a launch without the extra shows the edit form; initView reads it to
    // pick the panel.
    private var isRealName = false
    override fun initIntentData(intent: Intent) {
        // Without the extra the field keeps false; with it, the extra's value is used.
        if (intent.hasExtra("isRealName")) {
            isRealName = intent.getBooleanExtra("isRealName", false)
        }
    }

    override fun createPresenter(): RealNameAuthPresenter = RealNameAuthPresenter()


    override fun initLayoutView(): Int = R.layout.activity_set_real_name_auth

    override fun initView() {
        super.initView()
        if (isRealName) {
            // The request is made only for verified users; its result arrives in
            // setRealNameDetailBeenV.
            presenter.realNameDetail(this)
            llRealNameAuthSuccess.visibility = View.VISIBLE
            llRealNameAuthEdit.visibility = View.GONE
        } else {
            llRealNameAuthSuccess.visibility = View.GONE
            llRealNameAuthEdit.visibility = View.VISIBLE
        }
        // Both watchers apply the same rule to both fields, so editing either one re-checks; name
        // "A" with an empty code gives false, and whitespace-only text counts as filled.
        editRealName.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val realName = editRealName.text.toString()
                val realNameCode = editRealNameCode.text.toString()
                butSubmitStatus(
                    !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(realNameCode)
                )
            }
        })
        editRealNameCode.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val realName = editRealName.text.toString()
                val realNameCode = editRealNameCode.text.toString()
                butSubmitStatus(
                    !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(realNameCode)
                )
            }
        })
        // Texts are passed untrimmed; the button is disabled while either field is empty.
        butSumit.onClick {
            //提交
            presenter.realNameValid(
                this, editRealName.text.toString(),
                editRealNameCode.text.toString()
            )
        }
    }

    // Enabled and focusable always change together, and the background drawable is swapped so the
    // button's look matches its state.
    fun butSubmitStatus(isEnabled: Boolean) {
        butSumit.isEnabled = isEnabled
        butSumit.isFocusable = isEnabled
        if (isEnabled) {
            butSumit.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSumit.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    // Only swaps panels and requests no detail, so the success panel's text views are filled only
    // by setRealNameDetailBeenV.
    override fun setRealNameAuthResultV() {
        //跳转至认证成功的界面
        llRealNameAuthSuccess.visibility = View.VISIBLE
        llRealNameAuthEdit.visibility = View.GONE
    }

    override fun setRealNameDetailBeenV(been: RealNameDetailBeen) {
        tvRealName.text = been.name
        tvRealNameCode.text = been.sfz
        // The string template turns whatever getYMDHMS returns into the displayed text.
        val realNameTime = DateUtils.getYMDHMS(been.validDate)
        tvRealNameTime.text = "$realNameTime"
    }
}
