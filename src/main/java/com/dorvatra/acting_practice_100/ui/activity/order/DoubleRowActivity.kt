/*
 * Shows the double-play screen for one order. It has a two-page pager with a sliding highlight
 * behind its two tab labels, a line giving the current level and position, and actions to close or
 * reset the setup. initView passes gameId and orderId to the presenter to load the level list and
 * the saved configuration. The presenter answers through the view callbacks: it caches levels,
 * shows a saved configuration as text, or reports that none exists, which opens the same dialog
 * chain as the reset button.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import client.xiudian_overseas.base.util.CommonUtil

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.DoublePlayConfigBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.mvp.presenter.DoubleRowPresenter
import com.dorvatra.acting_practice_100.mvp.view.DoubleRowView
import com.dorvatra.acting_practice_100.ui.dialog.ChoiceGoodPositionDialog
import com.dorvatra.acting_practice_100.ui.dialog.SegmentPositionChoiceDialog
import com.dorvatra.acting_practice_100.ui.fragment.DoubleRowOthersRequestFragment
import com.dorvatra.acting_practice_100.ui.fragment.MeSponsorFragment

import kotlinx.android.synthetic.main.activity_double_row.*

import org.jetbrains.anko.startActivity

class DoubleRowActivity : BaseMvpActivity<DoubleRowView, DoubleRowPresenter>(), DoubleRowView {

    /**
     * Each extra is copied only when present, so a missing one leaves the default of 0 or an empty
     * string. A null OrderId value also becomes empty.
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("GameId"))
            gameId = intent.getIntExtra("GameId", 0)
        if (intent.hasExtra("OrderId"))
            orderId = intent.getStringExtra("OrderId") ?: ""
    }

    private var gameId: Int = 0
    var orderId: String = ""

    /**
     * Stays "-1" until the user picks a segment in SegmentPositionChoiceDialog, then holds the id
     * that dialog hands back.
     */
    var segmentPositionId: String = "-1"

    private var pageAdapter: BasePagerAdapter? = null
    private val fragmentList = ArrayList<Fragment>()
    private val title = ArrayList<String>()

    /**
     * Null until the presenter delivers the level list. The second dialog in
     * startChoiceGoodPosition depends on it.
     */
    private var levels: List<SegmentPositionLevelBeen>? = null

    override fun createPresenter(): DoubleRowPresenter = DoubleRowPresenter()

    override fun initLayoutView(): Int = R.layout.activity_double_row

    override fun initView() {
        super.initView()

        // Both requests use the intent values, so initIntentData must have filled them first.
        // Answers arrive through getSegmentPositionLevelBeenView, and through
        // setDoublePlayConfigBeenV or doublePlayConfigEmptyView.
        presenter.getLevelConfig(this, gameId.toString())
        presenter.doublePlayConfig(this, orderId)

        nav.setINavRightIconOnClick {
            startActivity<RequestDoubleRowActivity>("OrderId" to orderId)
        }

        // The slider covers one tab: half the screen minus the horizontal padding
        val widthForAll = CommonUtil.dip2px(this, 60f)
        // Example: on a 1080 px screen where 60 dp is 180 px, width is 540 − 180 = 360. The slider
        // is then 90 px high with a 90 px left margin.
        val width = (CommonUtil.getScreenWidthInPx(this) / 2) - widthForAll
        val sliderParams = FrameLayout.LayoutParams(width, widthForAll / 2)
        sliderParams.leftMargin = widthForAll / 2
        sliderParams.gravity = Gravity.CENTER_VERTICAL
        llBgSlider.layoutParams = sliderParams

        fragmentList.add(MeSponsorFragment().apply {
            arguments = Bundle().apply {
                putString("OrderId", orderId)
            }
        })
        fragmentList.add(DoubleRowOthersRequestFragment().apply {
            arguments = Bundle().apply {
                putString("OrderId", orderId)
            }
        })
        // Gives one blank title per fragment. The visible tab labels are the separate views
        // tvMeSponsor and tvOthersRequest.
        title.add("")
        title.add("")
        pageAdapter = BasePagerAdapter(supportFragmentManager, fragmentList, title)
        vpDoubleRowContent.adapter = pageAdapter

        vpDoubleRowContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Each page step moves the slider by width + widthForAll, which is half the
                // screen. With the numbers above, position 0 at offset 0.5 gives 270 px. An offset
                // of 0 is skipped, so a settled page keeps the last translation computed.
                if (positionOffset != 0F) {
                    llBgSlider.translationX = (width + widthForAll) * positionOffset + (width + widthForAll) * position
                }
            }

            // Only the selected tab's label turns white over the slider, and the other label turns
            // dark. Positions other than 0 and 1 change nothing.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tvMeSponsor.setTextColor(Color.parseColor("#ffffff"))
                    tvOthersRequest.setTextColor(Color.parseColor("#212121"))
                }
                if (position == 1) {
                    tvMeSponsor.setTextColor(Color.parseColor("#212121"))
                    tvOthersRequest.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        })

        tvMeSponsor.onClick {
            vpDoubleRowContent.currentItem = 0
        }
        tvOthersRequest.onClick {
            vpDoubleRowContent.currentItem = 1
        }

        llCloseDoubleRow.onClick {
            presenter.showCloseDoubleRowDialog(this@DoubleRowActivity, orderId)
        }

        llResetDoublePlay.onClick {
            startChoiceGoodPosition()
        }

    }

    /**
     * Chains two dialogs. The chosen good position is held in the closure until a segment is
     * picked, and then both are saved with orderId. If levels is still null, the second dialog
     * never opens and nothing is saved.
     */
    private fun startChoiceGoodPosition() {
        ChoiceGoodPositionDialog(this) { goodPosition ->
            levels?.let { levelList ->
                SegmentPositionChoiceDialog(this, levelList) { _, id, _ ->
                    segmentPositionId = id
                    presenter.saveDoublePlay(this, orderId, segmentPositionId, goodPosition)
                }.apply {
                    setSegmentChoiceMustNeed(true)
                    show()
                }
            }
        }.show()
    }

    /**
     * Only caches the list. Nothing is shown until a choice dialog needs it.
     */
    override fun getSegmentPositionLevelBeenView(levels: List<SegmentPositionLevelBeen>) {
        this.levels = levels
    }

    /**
     * With no saved configuration, the user goes straight into the choice dialogs, the same path
     * as the reset button.
     */
    override fun doublePlayConfigEmptyView() {
        startChoiceGoodPosition()
    }

    override fun setDoublePlayConfigBeenV(been: DoublePlayConfigBeen) {
        // Shows the level name and the good-at position. Marking the view selected lets a TextView
        // set to marquee scroll long text.
        tvPositionAndSegmentExplain.text = "当前段位：${been.levelName}    擅长位置：${been.wzGoodAt}"
        tvPositionAndSegmentExplain.isSelected = true
    }

    /**
     * The presenter's close result ends this screen.
     */
    override fun closeDoublePlayResultV() {
        finish()
    }

}
