/*
 * Collects the order details for publishing a game order and hands them to the presenter to save.
 * initIntentData reads the game id, the info object from the previous screen and an optional
 * appointed user. initView then requests game config, preferred-price config and contact info,
 * wires all listeners, and on submit copies view values into orderInfo. Results land in the view
 * callbacks, which fill inputs and record the preferred price and hour that the price watcher and
 * reset button use. A shared list of inputs decides whether submit is enabled, and a successful
 * save posts an EventBus event and closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.SaveGameAccountResultBus
import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.PreferredPriceBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseAccountInfoBaseBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ReleaseAccountOrderInfoPresenter
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountOrderInfoView
import com.dorvatra.acting_practice_100.ui.dialog.DesignatedAgentTrainingDialog

import kotlinx.android.synthetic.main.activity_release_account_order_info.*

import org.greenrobot.eventbus.EventBus

/**
 * 发布游戏账号(订单信息)
 */
class ReleaseAccountOrderInfoActivity : BaseMvpActivity<ReleaseAccountOrderInfoView, ReleaseAccountOrderInfoPresenter>(), ReleaseAccountOrderInfoView {
    /**游戏名称id*/
    private var gameId: String = ""
    /**上一个页面传递过来的信息对象*/
    private var infoBaseBeen: ReleaseAccountInfoBaseBeen = ReleaseAccountInfoBaseBeen()
    /**是否开启高级设置*/
    private var isOpenAdvancedSetLayout: Boolean = false
    /**上一次优选价*/
    private var savePreferredPrice: Double = 0.0
    /**上一次优选消耗时长*/
    private var savePreferredHour: Int = -1
    /**是否优选,1 = 优选  0 = 非优选*/
    private var isGoodSelect: Int = 1
    /**监听输入结果集合*/
    private var textWatcherList : MutableList<TextView> = mutableListOf()
    /**是否开启渠道,true = 开启*/
    private var isOpenChannelCheck: Boolean = true
    /** 是否抗沉迷 */
    private var isAntiAddictionCheck: Boolean = false
    /** 是否指定英雄 */
    private var isDesignatedHeroCheck: Boolean = false
    /** 指定接单人id */
    var thugUserIds: String = ""
    /** 根据工作者抓取等级 0不限   1青铜  2白银  3黄金 */
    private var thugRequirementsLevel: Int = 0
    /** 订单信息实体 */
    private var orderInfo: SaveOrderInfoBeen = SaveOrderInfoBeen()
    /** 指定用户id */
    var appointUserId : String = ""
    /**  指定用户昵称 */
    var appointNickName : String = ""

    /**
     * Applies a white title bar color and gives the base class the layout to inflate.
     */
    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_release_account_order_info
    }

    /**
     * Each extra is read only when its key is present, so missing keys leave the field defaults:
     * empty strings and a freshly built info object.
     */
    override fun initIntentData(intent: Intent) {
        intent.run {
            if (hasExtra("GameID"))
                // A null string value falls back to an empty string, so gameId is never null.
                gameId = getStringExtra("GameID") ?: ""

            if (hasExtra("InfoBaseBeen"))
                // The parcelable is cast straight to ReleaseAccountInfoBaseBeen, so the sender
                // must put that type under this key.
                infoBaseBeen = getParcelableExtra<Parcelable>("InfoBaseBeen") as ReleaseAccountInfoBaseBeen ;

            if(hasExtra("AppointUserId"))
                appointUserId = getStringExtra("AppointUserId") ?: ""

            if(hasExtra("AppointNickName"))
                appointNickName = getStringExtra("AppointNickName") ?: ""
        }
    }

    override fun createPresenter(): ReleaseAccountOrderInfoPresenter {
        return ReleaseAccountOrderInfoPresenter()
    }

    override fun initView() {
        super.initView()

        //获取配置信息 + 订单信息填写(服务端更具游戏id 和订单类型 返回默认的数据)
        presenter.gameGameTypeConfig(this,gameId)
        //优选配置信息(报价配置)
        presenter.canUPrice(this,gameId,infoBaseBeen)
        //获取联系人信息
        presenter.getConcat(this)

        if(infoBaseBeen?.gameTypeVal != null){
        }

        //代练 or 陪练
        if(infoBaseBeen!!.orderType == 1){
            // orderType 1 shows the substitute-training account inputs, and every other value
            // shows the accompany-practice inputs. The same test picks which inputs addTextChange
            // watches and which ones submit reads.
            llAccompanyPracticeAccountInfo.visibility = View.GONE
            llSubstituteTrainingAccountInfo.visibility = View.VISIBLE
        }else{
            llAccompanyPracticeAccountInfo.visibility = View.VISIBLE
            llSubstituteTrainingAccountInfo.visibility = View.GONE
        }

        //高级设置展开与收起
        llAdvancedSetSwitch.onClick {
            // Toggles the flag, flips the arrow by rotating it 180 degrees and shows or hides the
            // advanced list in step with the flag.
            if(isOpenAdvancedSetLayout){
                isOpenAdvancedSetLayout = false
                ivDownChangeUp.rotation = 0F
                llAdvancedSetList.visibility = View.GONE
            }else{
                isOpenAdvancedSetLayout = true
                ivDownChangeUp.rotation = 180F
                llAdvancedSetList.visibility = View.VISIBLE
            }
        }
        //查看效率保证金说明
        ivEfficiencyMargin.onClick {
            presenter.showEfficiencyMarginDialog(this)
        }
        //查看安全保证金说明
        ivSecurityDeposit.onClick { presenter.showSecurityDepositDialog(this) }

        //优选价格输入监听(通过和上次优选价对比展示不同的消息)
        editPreferredPrice.addTextChangedListener(object : TextWatcherUtils() {
            // Empty text, or a number below savePreferredPrice, sets isGoodSelect to 0 and shows
            // the saved price; anything at or above it sets 1 and hides the hint. With a saved
            // price of 50.0, typing 45 gives 0 and shows "优选价 ￥50.0", while 50 gives 1.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                var text: String = editPreferredPrice.text.toString()
                if (TextUtils.isEmpty(text)) {
                    isGoodSelect = 0
                    tvOldPreferredPrice.visibility = View.VISIBLE
                    tvOldPreferredPrice.text = "优选价 ￥$savePreferredPrice"
                }else{
                    // Text that does not parse counts as 0.0. Before getPreferredPriceBeenV runs,
                    // savePreferredPrice is 0.0, so any non-negative number counts as preferred.
                    if ((text.toDoubleOrNull() ?: 0.0) < savePreferredPrice) {
                        isGoodSelect = 0
                        tvOldPreferredPrice.visibility = View.VISIBLE
                        tvOldPreferredPrice.text = "优选价 ￥$savePreferredPrice"
                    }else{
                        isGoodSelect = 1
                        tvOldPreferredPrice.visibility = View.GONE
                    }
                }
            }
        })
        //恢复上次报价按钮
        tvResetGetPrice.onClick {
            // Writes back the stored price and hour, with the cursor at the end of the price.
            // Before the config callback arrives the hour is still -1 and the price 0.0, so those
            // values would be shown.
            editPreferredPrice.setText("$savePreferredPrice")
            editPreferredPrice.setSelection("$savePreferredPrice".length)
            editPreferredHour.setText("$savePreferredHour")
        }

        //工作者抓取等级选择
        rgThugRequirements.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                // Ids other than these three leave the previous level unchanged, and the level
                // stays 0 until one of them is checked.
                R.id.rbCopperTrain -> thugRequirementsLevel = 1
                R.id.rbSilverTrain -> thugRequirementsLevel = 2
                R.id.rbGoldTrain -> thugRequirementsLevel = 3
            }
        }
        //是否抗沉迷保证金选择框
        rbAntiAddiction.setOnCheckedChangeListener { buttonView, isChecked -> isAntiAddictionCheck = isChecked }
        //是否指定英雄保证金选择框
        rbDesignatedHero.setOnCheckedChangeListener { buttonView, isChecked -> isDesignatedHeroCheck = isChecked }

        //是否是开放渠道(陪 代 选择渠道 区别可选项)
        //公开渠道选择
        cbOpenChannel.onClick {
            // The two checkboxes work as a pair, with exactly one left checked. Choosing open
            // clears the shown trainer name but keeps thugUserIds, which submit ignores while the
            // channel is open.
            cbOpenChannel.isChecked = true
            cbPrivateChannel.isChecked = false
            isOpenChannelCheck = true

            tvChoiceSubstituteTrainer.text = ""
            tvChoiceSubstituteTrainer.gravity = Gravity.CENTER or Gravity.LEFT
        }
        //私有渠道选择
        cbPrivateChannel.onClick {
            // Switching back to private keeps any thugUserIds chosen earlier.
            cbOpenChannel.isChecked = false
            cbPrivateChannel.isChecked = true
            isOpenChannelCheck = false
        }
        //如果存在指定用户id
        if(!TextUtils.isEmpty(appointUserId)){
            // An appointed user preselects the private channel, uses that id as the chosen taker
            // and shows the nickname right-aligned.
            cbOpenChannel.isChecked = false
            cbPrivateChannel.isChecked = true
            isOpenChannelCheck = false

            thugUserIds = appointUserId
            tvChoiceSubstituteTrainer.text = "$appointNickName"
            tvChoiceSubstituteTrainer.gravity = Gravity.CENTER or Gravity.RIGHT
        }
        //指定代练 or 陪练 选择
        tvChoiceSubstituteTrainer.onClick {
            // The taker dialog opens only for the private channel. It gets the current thugUserIds
            // and a callback built around this activity.
            if(isOpenChannelCheck){
                showToast("请选择私有")
                return@onClick
            }
            DesignatedAgentTrainingDialog(this, gameId, thugUserIds,
                onChoiceThugsList = ReleaseAccountOrderInfoActivitySubTrainerChoiceCallback(this)).show()

        }
        //代练要求(陪练要求)
        editTrainingRequirements.addTextChangedListener(object : TextWatcherUtils(){
            // Recounts the requirement text on every change and shows it against a 300-character
            // limit.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                var text: String = editTrainingRequirements.text.toString()
                tvTrainingRequirementsCount.text = "${text.length}/300字"
            }
        })
        // Must run after the orderType branch above is settled, because the watched inputs depend
        // on it.
        addTextChange()

        //提交下一步
        butSubmitNext.onClick {
            //公共字段设置
            orderInfo.gameTypeId = gameId        //游戏ID
            // Price and hour are copied as raw strings with no parsing here, so the button-enable
            // rule is the only check that they are filled.
            orderInfo.isGoodSelect = isGoodSelect  //是否是优选(1是0否)
            orderInfo.orderType = infoBaseBeen.orderType  //订单类型(1.代练 2.陪练)
            orderInfo.price = editPreferredPrice.text.toString()   //优选价
            orderInfo.hour = editPreferredHour.text.toString() //优选价时长

            orderInfo.title = tvOrderInfoTitle.text.toString() //订单标题

            //如果是代练
            if(infoBaseBeen.orderType == 1){
                orderInfo.account = editGameAccount.text.toString() //游戏账号
                orderInfo.pwd = editGamePassword.text.toString() //游戏密码
                orderInfo.roleName = editGameRoleName.text.toString() //角色名
                orderInfo.validPhone = editValidPhone.text.toString() //绑定手机号
            }else{
                //如果是陪练
                orderInfo.roleName = editAccompanyPracticeRoleName.text.toString() //角色名
                orderInfo.validPhone = editAccompanyPracticePhone.text.toString()    //角色ID(转存:角色ID对应绑定手机号)
            }

            //联系人
            orderInfo.concatPhone = editConcatPhone.text.toString() //联系方式
            orderInfo.concatQQ = editConcatQQ.text.toString()   //联系QQ

            orderInfo.efficDeposit = editEfficiencyGold.text.toString() //效率保证金
            orderInfo.safeDepostt= editSafeGold.text.toString()   //安全保证金

            // Sends 0 when no level button was ever checked.
            orderInfo.workerLevel= thugRequirementsLevel.toString()  //谁可以抓取(1.青铜 2.白银 3.黄金)
            orderInfo.require = editTrainingRequirements.text.toString()   //陪练要求
            orderInfo.hasFcm = if(isAntiAddictionCheck) 1 else 0    //是否开通抗沉迷(1是0否)

            // An open channel gives publishType 1 and an empty id list. A private channel gives 2
            // with thugUserIds, for example the appointed user's id.
            orderInfo.publishType = if(isOpenChannelCheck)  1 else 2 //发布渠道(1.公开 2.私有)
            orderInfo.appointUserIds = if(isOpenChannelCheck) "" else thugUserIds //私有接单人ID

            // Both the filled order and the original info object go to the presenter. On success
            // saveGameAccountResultView is the expected follow-up.
            presenter.saveGameAccount(this,orderInfo,infoBaseBeen)
        }
    }

    /**
     * 获取配置信息回调
     */
    override fun getGameConfigBeenV(typeConfigBeen: GameConfigBeen) {
        // Fills the inputs from the game config and shows the sections this game supports.
        tvOrderInfoSubTitle.text = "${typeConfigBeen.name}/${infoBaseBeen.gameAreaName}"
        //是否可以选择是否指定大神
        llThugRequirements.visibility = if(typeConfigBeen.isHacking == 1) View.VISIBLE else View.GONE
        llThugRequirementsLine.visibility = if(typeConfigBeen.isHacking == 1) View.VISIBLE else View.GONE
        //是否抗沉迷
        tvAntiAddictionPercentage.text = "(加价${typeConfigBeen.fcmPerc}%)"
        if(typeConfigBeen.isFcm == 1) {
            llAntiAddiction.visibility = View.VISIBLE
            llAntiAddictionLine.visibility = View.VISIBLE
        }else{
            llAntiAddiction.visibility = View.GONE
            llAntiAddictionLine.visibility = View.GONE
        }
        //是否指定英雄(除了开黑陪玩之外其他的显示指定英雄)
        if(infoBaseBeen.orderTypeId == 3){
            llDesignatedHero.visibility = View.GONE
            llDesignatedHeroLine.visibility = View.GONE
        }else{
            tvDesignatedHeroPercentage.text = "(加价${typeConfigBeen.appointHeroPerc}%)"
            if(typeConfigBeen.isAppointHero == 1) {
                llDesignatedHero.visibility = View.VISIBLE
                llDesignatedHeroLine.visibility = View.VISIBLE
            }else{
                llDesignatedHero.visibility = View.GONE
                llDesignatedHeroLine.visibility = View.GONE
            }
        }
        //隐藏或者展开特殊要求(抓取要求与指定英雄都支持时才显示)
        var hacking = typeConfigBeen.isHacking
        var isAppintHero = typeConfigBeen.isAppointHero
        // The special-requirements block needs both flags at 1. For example, isHacking 1 with
        // isAppointHero 0 hides it.
        llSpecialRequirements.visibility = if(hacking == 1 && isAppintHero == 1) View.VISIBLE else View.GONE

        //底部说明信息
        val dailianDesc = typeConfigBeen.dailianDesc
        val peilianDesc = typeConfigBeen.peilianDesc
        if(infoBaseBeen.orderType == 1){
            // setText also fires the requirements watcher, which writes the same count. If
            // addTextChange has already run, it also re-evaluates the submit button.
            editTrainingRequirements.setText(dailianDesc)
            tvTrainRequirementsTitle.text = "代练要求"
            tvTrainingRequirementsCount.text = "${dailianDesc.length}/300字"
        }else {
            editTrainingRequirements.setText(peilianDesc)
            tvTrainRequirementsTitle.text = "陪练要求"
            tvTrainingRequirementsCount.text = "${peilianDesc.length}/300字"
        }

        //默认保证金信息
        editEfficiencyGold.setText("${typeConfigBeen.defaultEfficDeposit}")
        editSafeGold.setText("${typeConfigBeen.defaultSafeDeposit}")

    }

    /**
     * 优选配置信息(优选价 优选时长)
     */
    override fun getPreferredPriceBeenV(been: PreferredPriceBeen) {
        // Setting the price fires the price watcher before savePreferredPrice is updated, so it
        // compares against the old value. On the first load, a price of 80.0 against 0.0 gives
        // isGoodSelect 1 and hides the hint.
        editPreferredPrice.setText("${been.price}")
        editPreferredHour.setText("${been.hour}")
        tvOrderInfoTitle.text = been.title
        //优选价格记录(与以前的信息作对比)
        savePreferredPrice = been.price
        savePreferredHour = been.hour
    }

    /**
     * 通用保存游戏账号成功,发送通知并关闭页面
     */
    override fun saveGameAccountResultView() {
        // The event is posted before finish, so listeners learn of the save while this screen
        // closes.
        EventBus.getDefault().post(SaveGameAccountResultBus())
        finish()
    }

    /**
     * 联系人信息获取
     */
    override fun getContactBeenV(been: ReleaseGetConcatBeen) {
        // Prefills the contact inputs. This also triggers the submit-state watcher if it is
        // already attached.
        editConcatPhone.setText(been.concatPhone)
        editConcatQQ.setText(been.concatQQ)
    }

    /**
     * 输入框输入监听,判断button点击样式
     */
    private fun addTextChange(){
        // Builds the required inputs: 11 for orderType 1 (price, hour, four account inputs, five
        // shared) and 9 otherwise. The same watcher goes on each one, so editing any of them
        // re-checks all of them.
        textWatcherList.add(editPreferredPrice)
        textWatcherList.add(editPreferredHour)
        if(infoBaseBeen.orderType == 1){
            textWatcherList.add(editGameAccount)
            textWatcherList.add(editGamePassword)
            textWatcherList.add(editGameRoleName)
            textWatcherList.add(editValidPhone)
        }else{
            textWatcherList.add(editAccompanyPracticeRoleName)
            textWatcherList.add(editAccompanyPracticePhone)
        }
        textWatcherList.add(editConcatPhone)
        textWatcherList.add(editConcatQQ)
        textWatcherList.add(editEfficiencyGold)
        textWatcherList.add(editSafeGold)
        textWatcherList.add(editTrainingRequirements)
        textWatcherList.forEach { textView ->
            textView.addTextChangedListener(object : TextWatcherUtils() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Scans the whole list on each change and stops at the first empty input.
                    var size = textWatcherList.size
                    //是否存在未填写的输入框
                    var isClick = false
                    for (i in 0 until size) {
                        if(TextUtils.isEmpty(textWatcherList[i].text.toString())){
                            isClick = true
                            break
                        }
                    }
                    // Any empty input disables submit and uses one background, and all filled
                    // enables it with the other. Until the first text change the button keeps its
                    // layout-defined state.
                    if(isClick){
                        butSubmitNext.isEnabled = false
                        butSubmitNext.isFocusable = false
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_dc_25)
                    }else{
                        butSubmitNext.isEnabled = true
                        butSubmitNext.isFocusable = true
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
                    }
                }
            })
        }
    }
}
