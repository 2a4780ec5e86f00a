/*
 * Lets the user enter a QQ contact value and save it. Typing switches the save button between
 * enabled and disabled. A tap hands the current text to the presenter. The presenter's success
 * callback, setConcatQQResultV, broadcasts a refresh event and closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.mvp.presenter.EditContactQQPresenter
import com.dorvatra.acting_practice_100.mvp.view.EditContactQQView

import kotlinx.android.synthetic.main.activity_set_contact_qq.*

import org.greenrobot.eventbus.EventBus

class EditContactQQActivity : BaseMvpActivity<EditContactQQView, EditContactQQPresenter>(),
    EditContactQQView {

    override fun initLayoutView(): Int {
        return R.layout.activity_set_contact_qq
    }


    override fun createPresenter(): EditContactQQPresenter {
        return EditContactQQPresenter()
    }

    override fun initIntentData(intent: Intent) {

    }


    override fun initView() {
        super.initView()

        // This check runs after every edit, so clearing the field disables saving again: typing
        // "1" enables the button, and deleting it disables the button.
        editContactQQ.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                val resultStr = editContactQQ.text.toString()
                butStatusChange(!TextUtils.isEmpty(resultStr))
            }
        })

        butSave.onClick {
            // The text is sent exactly as typed, with no trimming, so a value made only of spaces
            // counts as non-empty and passes the enable check.
            val tempQQ = editContactQQ.text.toString()
            presenter.setConcatQQ(this, tempQQ)
        }
    }

    /**
     * Enabled state, focusability and background are set together, so the orange or grey colour
     * always matches whether the button accepts input.
     */
    private fun butStatusChange(enable: Boolean) {
        butSave.isEnabled = enable
        butSave.isFocusable = enable
        if (enable) {
            butSave.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSave.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    override fun setConcatQQResultV() {
        // The event is posted before finish so that any SetRefreshBus subscriber learns of the
        // saved change as this screen closes.
        EventBus.getDefault().post(SetRefreshBus())
        finish()
    }
}
