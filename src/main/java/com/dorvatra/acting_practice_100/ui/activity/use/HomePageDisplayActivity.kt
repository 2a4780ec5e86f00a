/*
 * Shows four on/off switches for home page display settings and keeps them in step with the
 * presenter. On open, initView asks the presenter for the current config, and
 * setHomePageDisplayConfigV copies its four values into the flags and redraws every icon. Each tap
 * flips one flag, swaps its icon and sends the new value to the presenter as the string "0" or
 * "1". The four flags are the only state shared between the click handlers and the config
 * callback.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.HomePageDisplayBeen
import com.dorvatra.acting_practice_100.mvp.presenter.HomePageDisplayPresenter
import com.dorvatra.acting_practice_100.mvp.view.HomePageDisplayView

import kotlinx.android.synthetic.main.activity_set_home_page_display.*

class HomePageDisplayActivity : BaseMvpActivity<HomePageDisplayView, HomePageDisplayPresenter>(),
    HomePageDisplayView {

    override fun initLayoutView(): Int {
        return R.layout.activity_set_home_page_display
    }


    override fun createPresenter(): HomePageDisplayPresenter {
        return HomePageDisplayPresenter()
    }

    override fun initIntentData(intent: Intent) {


    }

    // Each flag uses 1 for shown and 0 for hidden. Each starts at 1 until the config arrives, so a
    // tap before then turns that switch off.
    private var isShowContactPhone = 1

    private var isShowContactQQ = 1

    private var isShowPublish = 1

    private var isShowRec = 1

    override fun initView() {
        super.initView()
        presenter.getShowConfig(this)


        // The flag and icon change before the presenter is called, so the screen shows the new
        // state at once. For example, 1 becomes 0, the closed icon appears, and the presenter
        // receives "0".
        ivShowContactPhone.onClick {
            if (isShowContactPhone == 1) {
                isShowContactPhone = 0
                ivShowContactPhone.setImageResource(R.drawable.icon_switch_close)
            } else {
                isShowContactPhone = 1
                ivShowContactPhone.setImageResource(R.drawable.icon_switch_open)
            }
            presenter.setShowConcatPhone(this, isShowContactPhone.toString())
        }

        ivContactQQ.onClick {
            if (isShowContactQQ == 1) {
                ivContactQQ.setImageResource(R.drawable.icon_switch_close)
                isShowContactQQ = 0
            } else {
                ivContactQQ.setImageResource(R.drawable.icon_switch_open)
                isShowContactQQ = 1
            }
            presenter.setShowConcatQQ(this, isShowContactQQ.toString())
        }

        // These two handlers test for 0 while the phone and QQ handlers test for 1, which matters
        // for values other than 0 or 1. With a config value of 2, a phone or QQ tap sets 1, but an
        // ivPublish or ivRec tap sets 0.
        ivPublish.onClick {
            if (isShowPublish == 0) {
                isShowPublish = 1
                ivPublish.setImageResource(R.drawable.icon_switch_open)
            } else {
                isShowPublish = 0
                ivPublish.setImageResource(R.drawable.icon_switch_close)
            }
            presenter.setShowPublish(this, isShowPublish.toString())
        }

        ivRec.onClick {
            if (isShowRec == 0) {
                isShowRec = 1
                ivRec.setImageResource(R.drawable.icon_switch_open)
            } else {
                isShowRec = 0
                ivRec.setImageResource(R.drawable.icon_switch_close)
            }
            presenter.setShowRec(this, isShowRec.toString())
        }


    }

    // Any value other than 1 draws the closed icon, so a config value of 2 appears as off.
    private fun configStatusChange(){
        if (isShowContactPhone == 1){
            ivShowContactPhone.setImageResource(R.drawable.icon_switch_open)
        }else{
            ivShowContactPhone.setImageResource(R.drawable.icon_switch_close)
        }

        if (isShowContactQQ == 1){
            ivContactQQ.setImageResource(R.drawable.icon_switch_open)
        }else{
            ivContactQQ.setImageResource(R.drawable.icon_switch_close)
        }

        if (isShowPublish == 1){
            ivPublish.setImageResource(R.drawable.icon_switch_open)
        }else{
            ivPublish.setImageResource(R.drawable.icon_switch_close)
        }

        if (isShowRec == 1){
            ivRec.setImageResource(R.drawable.icon_switch_open)
        }else{
            ivRec.setImageResource(R.drawable.icon_switch_close)
        }
    }

    override fun setHomePageDisplayConfigV(config: HomePageDisplayBeen) {
        // Overwrites any taps made before the config arrived, then redraws all four icons from the
        // new values.
        this.isShowContactPhone = config.showConcatPhone
        this.isShowContactQQ = config.showConcatQQ
        this.isShowPublish = config.showPublish
        this.isShowRec = config.showRec
        configStatusChange()
    }
}
