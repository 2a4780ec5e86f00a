/*
 * Edits the contact phone number. A text watcher enables the save button only while the field
 * holds text, and saving sends that text to the presenter; when the presenter reports success, the
 * screen closes.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.EditContactPhonePresenter
import com.dorvatra.acting_practice_100.mvp.view.EditContactPhoneView
import kotlinx.android.synthetic.main.activity_set_contact_phone.*

class EditContactPhoneActivity :
    BaseMvpActivity<EditContactPhoneView, EditContactPhonePresenter>(),
    EditContactPhoneView {

    override fun initIntentData(intent: Intent) {
    }

    override fun initLayoutView(): Int {

        return R.layout.activity_set_contact_phone
    }

    override fun createPresenter(): EditContactPhonePresenter = EditContactPhonePresenter()

    override fun initView() {
        super.initView()
        // Re-reads the field after every change, so clearing it disables the button again.
        editContactPhone.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                val phone = editContactPhone.text.toString()
                butStatusChange(!TextUtils.isEmpty(phone))
            }
        })
        butSave.onClick {
            val phone = editContactPhone.text.toString()
            // The text is sent as typed, with no format check here.
            presenter.setConcatPhone(
                this,
                phone
            )
        }

    }

    // Keeps enabled, focusable and background in step, with one drawable for the enabled state and
    // another for the disabled state.
    private fun butStatusChange(canSure: Boolean) {
        butSave.isEnabled = canSure
        butSave.isFocusable = canSure
        if (canSure) {
            butSave.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSave.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }

    }

    override fun setConcatPhoneResultV() {
        finish()
    }
}
