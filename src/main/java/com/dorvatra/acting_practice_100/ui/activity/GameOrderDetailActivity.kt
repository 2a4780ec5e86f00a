/*
 * Shows one game order's details and lets the user act on it. The ids come from the launching
 * intent, and `initView` asks the presenter to load the detail. The presenter calls back
 * `setGameOrderDetailDataBeenView`, which fills the views and caches the publisher id, type id,
 * account number, button status, deposit total and collect flag. Click handlers and the deposit
 * screen read those cached fields, so until the detail arrives they hold their defaults. A
 * `GameAccountDetailBus` event reloads the detail here, or, when the page was opened from the
 * order list, passes a refresh on to that list.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import android.text.TextUtils

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.CommonUtil
import client.xiudian_overseas.base.util.UtilTools

import com.bumptech.glide.Glide
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.GameAccountDetailBus
import com.dorvatra.acting_practice_100.been.bus.OrderListRefreshBus
import com.dorvatra.acting_practice_100.been.json.game_order_detail.GameOrderDetailDataBeen
import com.dorvatra.acting_practice_100.mvp.presenter.GameOrderDetailPresenter
import com.dorvatra.acting_practice_100.mvp.view.GameOrderDetailView
import com.dorvatra.acting_practice_100.ui.activity.order.OrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.use.PersonalPageActivity
import com.dorvatra.acting_practice_100.util.DateUtils
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import com.dorvatra.acting_practice_100.util.ext.spannableTextColorStringFontSize

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_game_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 游戏订单详情页
 */
class GameOrderDetailActivity : BaseMvpActivity<GameOrderDetailView, GameOrderDetailPresenter>(
), GameOrderDetailView {

    /**
     * Sent with `gameItemId` to `accountDetail` on first load and on every bus refresh, and stays
     * empty if the extra is missing.
     */
    private var gameId: String = ""
    /**
     * -1 marks a missing extra and is still sent to the presenter as the string "-1".
     */
    private var gameItemId: Long = -1
    private var publishUserId: String = ""
    private var accountNum: String = ""
    private var isCollect = false
    /**
     * Sum of the efficiency and safe deposits, set in the detail callback, so it is 0.0 until the
     * detail loads.
     */
    private var depositTotal: Double = 0.0
    /**
     * Copied from `info.buttonStatus`: 0 disables the button, 1 opens the receipt dialog, and 2
     * opens the order page.
     */
    private var buttonStatus = 0

    /**
     * 重新刷新源表单列表
     */
    private var isOrderList = false

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_game_detail
    }

    /**
     * Each field is assigned only when its extra is present, so absent extras leave the defaults
     * above.
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("GameId")) {
            gameId = intent.getStringExtra("GameId") ?: ""
        }
        if (intent.hasExtra("GameItemId")) {
            gameItemId = intent.getLongExtra("GameItemId", -1L)
        }
        if (intent.hasExtra("IsOrderList")) {
            isOrderList = intent.getBooleanExtra("IsOrderList", false)
        }

    }

    override fun createPresenter() = GameOrderDetailPresenter()

    override fun initView() {
        super.initView()
        // The result comes back asynchronously through `setGameOrderDetailDataBeenView` and is not
        // returned here.
        getPresenter().accountDetail(this, gameItemId.toString(), gameId)
        if (!UserInfoUtil.isLoginStatus()) {
            getPresenter().addBrowseHis(this, gameItemId.toString())
        }
        tvAccountNum.onClick {
            UtilTools.copyStr(this, accountNum)
        }
        ivSecurityDepositDesc.onClick {
            getPresenter().showSecurityDepositDialog(this)
        }
        ivEfficiencyMarginDesc.onClick {
            getPresenter().showEfficiencyMarginDialog(this)
        }
        // Reads `publishUserId` and `gameTypeId` when clicked, so a tap before the detail loads
        // sends empty strings.
        llPublishAccountInfo.onClick {
            startActivity<PersonalPageActivity>(
                "UserID" to publishUserId,
                "GameTypeId" to gameTypeId,
                "IsPublishUser" to true
            )
        }
        tvCollection.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
            } else {
                if (isCollect) {
                    getPresenter().cancelCollect(this, gameItemId.toString())
                } else {
                    getPresenter().addCollect(this, gameItemId.toString())
                }
            }
        }
        butGoReceiptOrder.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
            } else {
                if (buttonStatus == 1) {
                    // `recAccountCheck` runs only inside the dialog callback, after the user goes
                    // through the reminder.
                    getPresenter().showReceiptReminderDialog(this) {
                        getPresenter().recAccountCheck(this, gameItemId.toString())
                    }
                }
                if (buttonStatus == 2) {
                    // The order page is keyed by `gameItemId` converted to a string.
                    startActivity<OrderDetailActivity>("OrderId" to gameItemId.toString())
                }
            }
        }
    }

    /**
     * Set from `info.gameTypeId`, and sent as "GameTypeId" to the personal page and as "GameId" to
     * the deposit screen.
     */
    private var gameTypeId: String = ""

    override fun setGameOrderDetailDataBeenView(been: GameOrderDetailDataBeen) {
        val info = been.info
        info?.run {
            tvGameDescribeTitle.text = title
            tvNickName.text = nickName
            tvRequire.text = require ?: ""
            tvOrderInfo.text = this.info ?: ""
            tvAreaName.text = areaName ?: ""
            this@GameOrderDetailActivity.publishUserId = publishUserId
            this@GameOrderDetailActivity.gameTypeId = gameTypeId.toString()
            // A publish date of 0 counts as absent, so the label keeps its layout text.
            if (publishDate != 0L)
                tvPublishDate.text = "发布时间：${DateUtils.getYMDHM1(publishDate)}"
            tvEfficiencyDeposit.text = efficDeposit.toString()
            tvSafeDeposit.text = safeDeposit.toString()
            // Adds the two deposits as BigDecimal values, so efficiency 50 and safe 100 give
            // 150.0.
            depositTotal = BigDecimal(efficDeposit).add(BigDecimal(safeDeposit)).toDouble()
            tvHackingLevel.text = hackingLevel.toString()
            tvHour.text = hour.toString()
            this@GameOrderDetailActivity.accountNum = info.accountNum
            tvAccountNum.text = "订单编号：${accountNum}"
            tvPrice.text = "￥" + price
            // Only `collect == 1` counts as collected.
            isCollect = collect == 1
            // Reuses the collect-result handler to draw the icon that matches the loaded state.
            addCollectionResultView(true, collect)
            if (!TextUtils.isEmpty(headImg))
                Glide.with(this@GameOrderDetailActivity).load(headImg).into(ivSkinCollectionInfo)
            val notRecStr = info.NotRecStr
            // The button is enabled and focusable only when `buttonStatus` is not 0. The click
            // handler also checks the cached copy.
            butGoReceiptOrder.isEnabled = info.buttonStatus != 0
            butGoReceiptOrder.isFocusable = info.buttonStatus != 0
            this@GameOrderDetailActivity.buttonStatus = info.buttonStatus
            if (info.buttonStatus == 0) {
                //buttonStatus不能接单不能点击文字为notRecStr

                butGoReceiptOrder.text = notRecStr
                butGoReceiptOrder.setBackgroundResource(R.drawable.shape_bg_dc_25)
            } else if (info.buttonStatus == 1) {
                //buttonStatus可以接单文字为立即接单

                butGoReceiptOrder.text = "立即接单"
                butGoReceiptOrder.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            } else {
                //buttonStatus不能接单文字为查看订单

                butGoReceiptOrder.text = "查看订单"
                butGoReceiptOrder.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            }
            //结算个数
            val strExamineCount = "结算订单：${info.examineCount}个"
            //结算小时
            val strExamineHour = "结算订单：${info.examineHour}小时"
            // Converts 12dp to pixels for the styled part of the two settlement labels.
            val px = CommonUtil.dip2px(this@GameOrderDetailActivity, 12F)
            // Index 5 is the length of the "结算订单：" prefix, so only the number and its unit get the
            // 12dp black style.
            tvExamineCount.spannableTextColorStringFontSize(
                strExamineCount,
                5,
                strExamineCount.length,
                px,
                R.color.text_color_xml_black
            )
            tvExamineHour.spannableTextColorStringFontSize(
                strExamineHour,
                5,
                strExamineHour.length,
                px,
                R.color.text_color_xml_black
            )
        }
    }

    /**
     *  @param type 1:收藏 0:取消收藏
     */
    override fun addCollectionResultView(result: Boolean, type: Int) {
        // Keeps the flag in step with the icon, so the next tap on `tvCollection` picks cancel or
        // add to match.
        isCollect = type == 1
        if (type == 1) {
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getDrawable(R.drawable.icon_collection_select),
                null,
                null
            )
        } else {
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getDrawable(R.drawable.icon_collection_no_select),
                null,
                null
            )
        }
    }

    /**
     * The presenter triggers this callback, which shows its no-balance dialog.
     */
    override fun intentNoAccountBalanceV() {
        getPresenter().showNoAccountBalance(this)
    }

    /**
     * The presenter triggers this callback, which shows its dialog for an unset pay password.
     */
    override fun noSetPayPasswordV() {
        getPresenter().showNoPayPasswordSet(this)
    }

    /** 前往充值页 */
    override fun intentDepositActivityV() {
        // Passes the cached deposit total and the item id as a Long, and sends `gameTypeId`, not
        // `gameId`, under the key "GameId".
        startActivity<PreStoreDepositActivity>(
            "DepositTotal" to depositTotal,
            "GameDetailItemId" to gameItemId,
            "GameId" to gameTypeId
        )
    }

    //监听详情刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(bus: GameAccountDetailBus) {
        // When opened from the order list, this page posts a list refresh instead of reloading its
        // own detail.
        if (isOrderList) {
            EventBus.getDefault().post(OrderListRefreshBus())
        } else {
            getPresenter().accountDetail(this, gameItemId.toString(), gameId)
        }
    }
}
