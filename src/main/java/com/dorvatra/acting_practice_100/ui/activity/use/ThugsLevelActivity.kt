/*
 * Shows the ThugsLevel screen. Its only wired action is the tvMoreGame click, which opens
 * ThugsLevelChoiceListActivity with isSelfThugsLevel set to true. No intent extras are read, and
 * initView makes no presenter call.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.ThugsLevelPresenter
import com.dorvatra.acting_practice_100.mvp.view.ThugsLevelView

import kotlinx.android.synthetic.main.activity_me_thugs_level.*

import org.jetbrains.anko.startActivity

class ThugsLevelActivity : BaseMvpActivity<ThugsLevelView, ThugsLevelPresenter>(), ThugsLevelView {
    override fun createPresenter(): ThugsLevelPresenter = ThugsLevelPresenter()

    override fun initLayoutView(): Int = R.layout.activity_me_thugs_level

    override fun initIntentData(intent: Intent) {

    }

    override fun initView() {
        super.initView()
        tvMoreGame.onClick {
            // Anko's startActivity puts each pair into the new intent's extras, so the target
            // receives the boolean true under the key isSelfThugsLevel.
            startActivity<ThugsLevelChoiceListActivity>(
                "isSelfThugsLevel" to true
            )
        }


    }
}
