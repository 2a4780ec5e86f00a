/*
 * Collects the details of a custom order for publishing a game account, either as a new order or
 * as an edit of an existing one, and submits them through the presenter. initIntentData fills the
 * mode fields first. initView then asks the presenter for contact data and for either the game
 * config (new order) or the existing order detail (edit). The results come back through the
 * overridden view callbacks, which fill the form and the private state. When editing, the detail
 * callback replaces gameId and orderType and then requests the game config, so guards in the
 * config callback keep loaded values. The submit button copies the form and that shared state into
 * one SaveOrderInfoBeen.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.CustomOrderTaskTitleBus
import com.dorvatra.acting_practice_100.been.bus.OrderDetailStatusChangeRefreshBus
import com.dorvatra.acting_practice_100.been.bus.SaveGameAccountResultBus
import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.PublishAccountDetailBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ReleaseAccountCustomOrderInfoPresenter
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountCustomOrderInfoView
import com.dorvatra.acting_practice_100.ui.dialog.DesignatedAgentTrainingDialog
import com.dorvatra.acting_practice_100.ui.dialog.RegionalServiceChoiceDialog

import kotlinx.android.synthetic.main.activity_custom_release_order_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * @Description    发布账号-自定义订单-订单信息
 */
class ReleaseAccountCustomOrderInfoActivity :
    BaseMvpActivity<ReleaseAccountCustomOrderInfoView, ReleaseAccountCustomOrderInfoPresenter>(),
    ReleaseAccountCustomOrderInfoView {
    /**
     * Set from the "GameID" extra; when editing, it is replaced by the loaded order's gameTypeId.
     */
    private var gameId: String = ""
    /**
     * A value of 1 selects the account, password, role and phone section; any other value,
     * including the -1 default, selects the accompany-practice role and phone section.
     */
    private var orderType: Int = -1
    /**
     * Never read locally; it is only copied into orderInfo on submit.
     */
    private var orderTypeId: Int = -1
    /**
     * Switches the loading path, the button text, whether orderInfo.id is set and which event is
     * posted after saving.
     */
    private var isModifyOrder: Boolean = false
    /**
     * Used only to request the existing order detail in edit mode; the id sent back on submit is
     * modifyOrderId.
     */
    private var orderId: String = ""
    /**
     * Stays null until its callback runs, and until then tapping the service-area row does
     * nothing.
     */
    private var regionalServiceBeen: RegionalServiceBeen? = null
    /**
     * Every view in this list must hold non-empty text before the submit button is enabled;
     * addTextChange fills it.
     */
    private var textChangeList: MutableList<TextView> = mutableListOf()
    /**
     * Stays 0 for new orders, because only the order-detail callback assigns it.
     */
    private var isGoodSelect: Int = 0
    /**
     * 0 means no level chosen; the radio listener sets 1 to 3; it is submitted as a string.
     */
    private var thugRequirementsLevel: Int = 0
    private var isAntiAddictionCheck: Boolean = false
    /**
     * A single instance is reused and mutated on every submit press.
     */
    private var orderInfo: SaveOrderInfoBeen = SaveOrderInfoBeen()
    /**
     * Public, so code holding this activity can assign it; it stays -1 until a value arrives and
     * is submitted unchanged.
     */
    var areaServiceID: Int = -1

    /**
     * true means the open channel: submit sends publishType 1 and an empty appointUserIds.
     */
    private var isOpenChannelCheck: Boolean = true
    /**
     * Handed to the trainer dialog as the current selection and submitted only for the private
     * channel.
     */
    var thugUserIds: String = ""
    /**
     * Filled from the loaded detail's id and written to orderInfo.id only in edit mode.
     */
    private var modifyOrderId: String = ""

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_custom_release_order_info
    }

    /**
     * Each extra is read only when present, so a missing one leaves its default in place.
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("GameID")) {
            gameId = intent.getStringExtra("GameID") ?: ""
        }
        if (intent.hasExtra("OrderType")) {
            orderType = intent.getIntExtra("OrderType", -1)
        }
        if (intent.hasExtra("OrderTypeId")) {
            orderTypeId = intent.getIntExtra("OrderTypeId", -1)
        }
        if (intent.hasExtra("IsModifyOrder")) {
            isModifyOrder = intent.getBooleanExtra("IsModifyOrder", false)
        }
        if (intent.hasExtra("OrderId")) {
            orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    override fun createPresenter(): ReleaseAccountCustomOrderInfoPresenter {
        return ReleaseAccountCustomOrderInfoPresenter()
    }

    override fun initView() {
        super.initView()
        // The contact request runs in both modes; in edit mode the detail callback also writes the
        // phone and QQ fields, so the callback that arrives last decides their contents.
        presenter.getConcat(this)
        if (!isModifyOrder) {
            presenter.gameGameTypeConfig(this, gameId)
        } else {
            presenter.publishAccountDetail(this, orderId)
        }
        // Here orderType still comes from the intent; in edit mode the layout is applied again
        // after the detail arrives.
        orderTypeLayoutChange()

        //指定英雄屏蔽
        llDesignatedHero.visibility = View.GONE
        llDesignatedHeroLine.visibility = View.GONE

        // In edit mode the watchers are attached later by the detail callback, once orderType is
        // known, so that the right section's fields are watched.
        if (!isModifyOrder) addTextChange()
        llOrderTaskTitle.onClick {
            val orderTaskTitle = tvOrderTaskTitle.text.toString()
            // Only the current title is passed; a new title comes back through the
            // CustomOrderTaskTitleBus handler.
            startActivity<OrderTaskTitleActivity>("OrderTaskTitle" to orderTaskTitle)
        }

        ivEfficiencyMargin.onClick {
            presenter.showEfficiencyMarginDialog(this)
        }
        ivSecurityDeposit.onClick {
            presenter.showSecurityDepositDialog(this)
        }
        // Maps each radio id to a level: tbHigh gives 3, rbIntermediate gives 2 and rbPrimary
        // gives 1; other ids leave the level unchanged.
        rgThugRequirements.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.tbHigh -> {
                    thugRequirementsLevel = 3
                }
                R.id.rbIntermediate -> {
                    thugRequirementsLevel = 2
                }
                R.id.rbPrimary -> {
                    thugRequirementsLevel = 1
                }
            }
        }
        rbAntiAddiction.setOnCheckedChangeListener { _, b ->
            isAntiAddictionCheck = b
        }

        // The two check boxes act as a radio pair. Switching to open clears the shown trainer name
        // but keeps thugUserIds; submit ignores that value while the channel is open.
        cbOpenChannel.onClick {
            cbOpenChannel.isChecked = true
            cbPrivateChannel.isChecked = false
            isOpenChannelCheck = true
            tvChoiceSubstituteTrainer.text = ""
            tvChoiceSubstituteTrainer.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        }

        cbPrivateChannel.onClick {
            cbOpenChannel.isChecked = false
            cbPrivateChannel.isChecked = true
            isOpenChannelCheck = false
        }

        tvChoiceSubstituteTrainer.onClick {
            if (isOpenChannelCheck) {
                showToast("请选择私有")
            }else{
                // The dialog's result goes to the choice-callback class, which is constructed with
                // this activity.
                DesignatedAgentTrainingDialog(this, gameId, thugUserIds) { firstThugsName, thugsListIds ->
                    ReleaseAccountCustomOrderInfoActivitySubTrainerChoiceCallback(this).invoke(firstThugsName, thugsListIds)
                }.show()
            }
        }

        llCustomOrderInfoGameServiceArea.onClick {
            if (regionalServiceBeen != null) {
                RegionalServiceChoiceDialog(this, regionalServiceBeen!!,
                    ReleaseAccountCustomOrderInfoActivityRegionalServiceChoiceCallback(this)).show()
            }
        }

        if (isModifyOrder) {
            butSubmitNext.text = "确认修改"
        }

        // Reads every value at press time. For example, with the private channel checked,
        // publishType becomes 2 and appointUserIds becomes thugUserIds.
        butSubmitNext.onClick {
            if (isModifyOrder) {
                orderInfo.id = modifyOrderId
            }
            orderInfo.gameTypeId = gameId
            orderInfo.isGoodSelect = isGoodSelect
            orderInfo.orderTypeId = orderTypeId
            orderInfo.orderType = orderType
            orderInfo.title = tvOrderTaskTitle.text.toString()
            orderInfo.areaId = areaServiceID

            orderInfo.price = editCustomOrderPrice.text.toString()
            orderInfo.hour = editCustomOrderHour.text.toString()
            // Only the visible section's fields are copied, matching orderTypeLayoutChange.
            if (orderType == 1) {
                orderInfo.account = editGameAccount.text.toString()
                orderInfo.pwd = editGamePassword.text.toString()
                orderInfo.roleName = editGameRoleName.text.toString()
                orderInfo.validPhone = editValidPhone.text.toString()
            } else {
                orderInfo.roleName = editAccompanyPracticeRoleName.text.toString()
                orderInfo.validPhone = editAccompanyPracticePhone.text.toString()
            }
            orderInfo.concatPhone = editConcatPhone.text.toString()
            orderInfo.concatQQ = editConcatQQ.text.toString()
            orderInfo.efficDeposit = editEfficiencyGold.text.toString()
            orderInfo.safeDepostt = editSafeGold.text.toString()
            orderInfo.workerLevel = thugRequirementsLevel.toString()
            orderInfo.require = editTrainingRequirements.text.toString()
            orderInfo.hasFcm = if (isAntiAddictionCheck) 1 else 0
            orderInfo.publishType= if (isOpenChannelCheck) 1 else 2
            orderInfo.appointUserIds = if (isOpenChannelCheck) "" else thugUserIds
            presenter.saveGameAccount(this, orderInfo)
        }
    }

    /**
     * Shows exactly one of the two account sections, using the same orderType == 1 test as submit
     * and addTextChange.
     */
    private fun orderTypeLayoutChange() {
        if (orderType == 1) {
            llSubstituteTrainingAccountInfo.visibility = View.VISIBLE
            llAccompanyPracticeAccountInfo.visibility = View.GONE
        } else {
            llSubstituteTrainingAccountInfo.visibility = View.GONE
            llAccompanyPracticeAccountInfo.visibility = View.VISIBLE
        }
    }

    /**
     * 添加编辑框输入监听
     */
    private fun addTextChange() {
        // Called at most once per path (new orders from initView, edits from the detail callback);
        // each call appends to the list and attaches new watchers.
        textChangeList.add(tvCustomOrderInfoGameServiceArea)
        textChangeList.add(tvOrderTaskTitle)
        textChangeList.add(editCustomOrderPrice)
        textChangeList.add(editCustomOrderHour)
        if (orderType == 1) {
            textChangeList.add(editGameAccount)
            textChangeList.add(editGamePassword)
            textChangeList.add(editGameRoleName)
            textChangeList.add(editValidPhone)
        } else {
            textChangeList.add(editAccompanyPracticeRoleName)
            textChangeList.add(editAccompanyPracticePhone)
        }
        textChangeList.add(editConcatPhone)
        textChangeList.add(editConcatQQ)
        textChangeList.add(editEfficiencyGold)
        textChangeList.add(editSafeGold)
        textChangeList.add(editTrainingRequirements)
        textChangeList.forEach {
            // Each watcher checks the whole list, not only its own field, so any single empty
            // field disables the button. Before the first text change the button keeps its layout
            // state.
            it.addTextChangedListener(object : TextWatcherUtils() {
                override fun afterTextChanged(etString: Editable) {
                    super.afterTextChanged(etString)
                    // The list always holds at least nine views here, so the empty-list branch is
                    // not reached from addTextChange.
                    val inputIsNull = if (textChangeList.size > 0) {
                        var anyInputIsNull = false
                        for (index in 0 until textChangeList.size) {
                            if (TextUtils.isEmpty(textChangeList[index].text.toString())) {
                                anyInputIsNull = true
                                break
                            }
                        }
                        anyInputIsNull
                    } else {
                        false
                    }
                    if (inputIsNull) {
                        butSubmitNext.isEnabled = false
                        butSubmitNext.isFocusable = false
                        // Disabled state: not clickable, not focusable and grey background; the
                        // branch below restores the active background.
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_dc_25)
                    } else {
                        butSubmitNext.isEnabled = true
                        butSubmitNext.isFocusable = true
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
                    }
                }
            })
        }
    }

    /**
     * Applies per-game settings. In edit mode it runs after the detail has filled the form, so the
     * requirement text and deposits are not overwritten.
     */
    override fun getGameConfigBeenV(typeConfigBeen: GameConfigBeen) {
        nav.modifyTitle(typeConfigBeen.name)
        // Shows the game's anti-addiction markup percentage, for example fcmPerc 10 gives
        // "(加价10%)".
        tvAntiAddictionPercentage.text = "(加价${typeConfigBeen.fcmPerc}%)"
        if (typeConfigBeen.isFcm == 1) {
            llAntiAddiction.visibility = View.VISIBLE
            llAntiAddictionLine.visibility = View.VISIBLE
        } else {
            llAntiAddiction.visibility = View.GONE
            llAntiAddictionLine.visibility = View.GONE
        }
        if (typeConfigBeen.isHacking == 1) {
            llSpecialRequirements.visibility = View.VISIBLE
        } else {
            llSpecialRequirements.visibility = View.GONE
        }
        val daiLianDes = typeConfigBeen.dailianDesc
        val peiLianDes = typeConfigBeen.peilianDesc
        if (orderType == 1) {
            if (!isModifyOrder) editTrainingRequirements.setText(daiLianDes)
            tvTrainRequirementsTitle.text = "代练要求"
        } else {
            if (!isModifyOrder) editTrainingRequirements.setText(peiLianDes)
            tvTrainRequirementsTitle.text = "陪练要求"
        }
        // Counted from whatever text the field holds now, either the preset text or the loaded
        // text.
        tvTrainingRequirementsCount.text = "${editTrainingRequirements.text.toString().length}/300字"
        // Default deposits apply only to new orders; edits keep the loaded values.
        if (isModifyOrder) return
        editEfficiencyGold.setText(typeConfigBeen.defaultEfficDeposit.toString())
        editSafeGold.setText(typeConfigBeen.defaultSafeDeposit.toString())
    }

    override fun getRegionalServiceBeenV(been: RegionalServiceBeen) {
        regionalServiceBeen = been
    }

    /**
     * Posts a refresh event for edits or a save-result event for new orders, then closes, whatever
     * the value of result.
     */
    override fun saveGameAccountResultV(result: Boolean) {
        if (isModifyOrder) {
            EventBus.getDefault().post(OrderDetailStatusChangeRefreshBus())
        } else {
            EventBus.getDefault().post(SaveGameAccountResultBus())
        }
        finish()
    }

    override fun getContactBeenV(been: ReleaseGetConcatBeen) {
        editConcatPhone.setText(been.concatPhone)
        editConcatQQ.setText(been.concatQQ)
    }

    /**
     * Fills the form from an existing order, then copies its values into the state that submit
     * reads.
     */
    override fun getPublishAccountDetailBeenV(been: PublishAccountDetailBeen) {
        tvCustomOrderInfoGameServiceArea.text = been.areaName
        tvOrderTaskTitle.text = been.title
        editCustomOrderPrice.setText(been.price)
        editCustomOrderHour.setText(been.hour)
        editEfficiencyGold.setText(been.efficDeposit)
        editSafeGold.setText(been.safeDepostt)
        editTrainingRequirements.setText(been.require)
        // A workerLevel outside "0" to "3" leaves the current level; "0" checks no radio button.
        // Checking a button also triggers the group listener, which sets the same level.
        when (been.workerLevel) {
            "0" -> {
                thugRequirementsLevel = 0
            }
            "1" -> {
                thugRequirementsLevel = 1
                rbPrimary.isChecked = true
            }
            "2" -> {
                thugRequirementsLevel = 2
                rbIntermediate.isChecked = true
            }
            "3" -> {
                thugRequirementsLevel = 3
                tbHigh.isChecked = true
            }
        }
        rbAntiAddiction.isChecked = been.hasFcm == 1
        editConcatPhone.setText(been.concatPhone)
        editConcatQQ.setText(been.concatQQ)

        // Any publishType other than 1 is shown as the private channel, with the appointed
        // trainer's name right-aligned.
        if (been.publishType == 1) {
            cbOpenChannel.isChecked = true
            cbPrivateChannel.isChecked = false
            tvChoiceSubstituteTrainer.text = ""
            tvChoiceSubstituteTrainer.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        }else{
            cbOpenChannel.isChecked = false
            cbPrivateChannel.isChecked = true
            tvChoiceSubstituteTrainer.text = been.appointName
            tvChoiceSubstituteTrainer.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        }


        gameId = been.gameTypeId
        isGoodSelect = been.isGoodSelect
        areaServiceID = been.areaId
        isAntiAddictionCheck = been.hasFcm == 1
        // orderType must be set before addTextChange so that the watched fields match the order's
        // type.
        orderType = been.type
        // The watchers are attached after the common fields are filled, so the section setText
        // calls below are the first to trigger them, and they evaluate the button with the whole
        // form loaded.
        addTextChange()
        orderTypeId = been.orderTypeId
        modifyOrderId = been.id
        thugUserIds = been.appointUserIds
        isOpenChannelCheck = been.publishType == 1

        if (orderType == 1) {
            editGameAccount.setText(been.account)
            editGamePassword.setText(been.pwd)
            editGameRoleName.setText(been.roleName)
            editValidPhone.setText(been.validPhone)
        } else {
            editAccompanyPracticeRoleName.setText(been.roleName)
            editAccompanyPracticePhone.setText(been.validPhone)
        }
        orderTypeLayoutChange()
        // Requests the config with the loaded game id; the isModifyOrder guards in its callback
        // keep the fields filled here.
        presenter.gameGameTypeConfig(this, been.gameTypeId)
    }

    /**
     * Replaces the title with the event's value; if the watchers are attached, they re-check the
     * submit button.
     */
    @Subscribe
    fun message(event: CustomOrderTaskTitleBus) {
        tvOrderTaskTitle.text = event.title
    }
}
