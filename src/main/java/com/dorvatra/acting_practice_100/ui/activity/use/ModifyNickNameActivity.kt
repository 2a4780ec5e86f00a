/*
 * Edits a nickname prefilled from the intent and submits it through ModifyNickNamePresenter when
 * the nav bar's right-hand "保存" action is tapped. The screen closes when setNickNameResultView is
 * called. The text watcher keeps that action's colour and enabled flag in step with whether the
 * field is empty.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils

import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ModifyNickNamePresenter
import com.dorvatra.acting_practice_100.mvp.view.ModifyNickNameView

import kotlinx.android.synthetic.main.activity_modify_nick_name.*

class ModifyNickNameActivity : BaseMvpActivity<ModifyNickNameView, ModifyNickNamePresenter>(), ModifyNickNameView {

    private var nickNameValue = ""

    override fun initLayoutView(): Int = R.layout.activity_modify_nick_name

    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("NickNameValue")) {
            nickNameValue = intent.getStringExtra("NickNameValue") ?: ""
        }
    }

    override fun createPresenter(): ModifyNickNamePresenter {
        return ModifyNickNamePresenter()
    }

    override fun initView() {
        super.initView()
        // The save action starts disabled; the watcher below sets its real state.
        nav.modifyRightTitleColorEnable("保存", Color.parseColor("#989898"), false)
        nav.iNavRightOnClick = {
            val nickName = editNickName.text.toString()
            if (!TextUtils.isEmpty(nickName)) {
                presenter.setNickName(this, nickName)
            }
        }
        editNickName.addTextChangedListener(object: TextWatcherUtils() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                if (!TextUtils.isEmpty(editNickName.text.toString())) {
                    nav.modifyRightTitleColorEnable("保存", Color.parseColor("#FB8E00"), true)
                } else {
                    nav.modifyRightTitleColorEnable("保存", Color.parseColor("#989898"), false)
                }
            }
        })
        // This is set after the watcher is attached, so a non-empty prefilled name enables "保存" at
        // once, while an empty one leaves it disabled.
        editNickName.setText(nickNameValue)
    }

    /**
     * 昵称设置成功
     */
    override fun setNickNameResultView() {
        finish()
    }

}
