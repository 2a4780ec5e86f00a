/*
 * Collects the account details needed to publish an order for one game, then hands them to
 * ReleaseAccountOrderInfoActivity. The presenter delivers region, order-type and level data
 * through the three view callbacks, and each choice row opens its dialog only once its data has
 * arrived. When gameTypeVal is 1, the order type decides which rows are shown (layoutChange),
 * which fields gate the next button (addTextWatcherChange) and which fields are cleared
 * (cleanTextContent). Because the selection fields are internal, other classes in the module can
 * read and set them. The next button copies the form into infoBaseBeen, lets the presenter veto
 * it, and then navigates.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.SaveGameAccountResultBus
import com.dorvatra.acting_practice_100.been.json.ReleaseAccountInfoBaseBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ReleaseAccountInfoPresenter
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountInfoView
import com.dorvatra.acting_practice_100.ui.dialog.OrderTypeChoiceDialog
import com.dorvatra.acting_practice_100.ui.dialog.RegionalServiceChoiceDialog
import com.dorvatra.acting_practice_100.ui.dialog.SegmentPositionChoiceDialog

import kotlinx.android.synthetic.main.activity_release_account_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * describe：发起求带 - 账号类型填写活动
 */
class ReleaseAccountInfoActivity : BaseMvpActivity<ReleaseAccountInfoView, ReleaseAccountInfoPresenter>(), ReleaseAccountInfoView {

    //游戏订单类型信息
    private var beenOrderTypeChoice : ReleaseOrderTypeBeen?  =null

    //游戏段位级别信息
    private  var levels : List<SegmentPositionLevelBeen>?  =null

    //游戏区域信息
    private var regionalServiceBeen : RegionalServiceBeen?  =null

    //段位、段位级别选择框
    private var segmentPositionChoiceDialog : SegmentPositionChoiceDialog?  =null

    /**
     * Holds the views that must all be non-empty before the next button is enabled.
     * addTextWatcherChange refills it for each order type, and the text listeners read it at the
     * moment they fire.
     */
    private val textViewList : MutableList<TextView> =ArrayList()

    //游戏Id
    private var gameId  : String  =""

    //游戏类型值
    private var gameTypeVal : Int  =-1

    //游戏区服选择 Id
    internal  var  areaServiceID : Int= -1
    //游戏订单类型id、游戏订单种类
    internal var orderTypeID : Int = -1
    /**
     * orderType is kept apart from orderTypeID: it is forwarded to the custom-order screen and
     * copied into infoBaseBeen, while orderTypeID selects the branch on submit.
     */
    internal var orderType : Int = -1

    //选择段位ID、目标段位Id
    internal var segmentPositionCurrentId : String="-1"
    /**
     * Both ids are kept as strings and parsed with toInt() each time a level dialog opens. The
     * default "-1" parses to -1 before anything is chosen.
     */
    internal var segmentPositionTargetId : String="-1"

    //陪玩订单 - 陪玩次数
    internal var accompanyPracticeCount : Int=-1

    //选择的好友Id、昵称
    private var appointUserId  : String=""
    /**
     * Received from the intent and passed on unchanged to the next screen; neither value is read
     * anywhere else in this class.
     */
    private var appointNickName  : String=""

    /**
     * A single instance is reused across submit clicks, so a field that the current branch does
     * not set keeps its value from an earlier click.
     */
    internal var infoBaseBeen=ReleaseAccountInfoBaseBeen()

    /**
     * The title bar is set before the layout id is returned, so it is applied before the base
     * class inflates the layout.
     */
    @SuppressLint("SetTextI18n")
    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_release_account_info
    }

    /**
     * Each extra is read only if present, so a missing key keeps its default. The default is ""
     * for strings and -1 for gameTypeVal, and -1 for gameTypeVal makes every type-specific branch
     * in this class a no-op.
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("GameID")){
            gameId= intent.getStringExtra("GameID") ?: ""
        }
        if (intent.hasExtra("GameTypeVal")){
            gameTypeVal= intent.getIntExtra("GameTypeVal", -1)
        }
        //接收选择的好友Id
        if (intent.hasExtra("AppointUserId")){
            appointUserId= intent.getStringExtra("AppointUserId") ?: ""
        }
        //接收选择的好友昵称
        if (intent.hasExtra("AppointNickName")){
            appointNickName= intent.getStringExtra("AppointNickName") ?: ""
        }
    }
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The base setup runs first. The presenter request then starts the loading of the data
        // that the regionalServiceBeen, beenOrderTypeChoice and levels fields wait for.
        super.initView()
        //获取所有游戏的区服信息
        presenter.gameGameOsIsp(this,gameId)

        //选择区服
        llGameServiceArea.onClick {
            // A click made before getRegionalServiceBeenView has delivered data does nothing. No
            // message is shown.
            if (null !=regionalServiceBeen)
                RegionalServiceChoiceDialog(
                    this,
                    regionalServiceBeen!!,
                    ReleaseAccountInfoActivityRegionalServiceChoiceCallback(this)
                ).show()
        }

        //选择订单类型
        llOrderType.onClick {
            if (null !=beenOrderTypeChoice)
                OrderTypeChoiceDialog(
                    this,
                    beenOrderTypeChoice!!,
                    ReleaseAccountInfoActivityOrderTypeChoiceCallback(this)
                ).show()
        }

        //选择当前段位
        llSegmentPositionCurrent.onClick {
            //获取段位级别-段位、星级信息等数据
            if (null !=levels) {
                // The dialog is kept in the field, so it replaces any dialog opened earlier from
                // either segment row.
                segmentPositionChoiceDialog= SegmentPositionChoiceDialog(
                    this,
                    levels!!,
                    ReleaseAccountInfoActivityCurrentSegmentPositionCallback(this)
                )
                // Passes both currently chosen ids, and true marks the pick as the current level.
                // For example, with current "12" and target "-1", the dialog gets 12, -1 and true.
                segmentPositionChoiceDialog!!.setLevelIdAndIsChoiceCurrent(segmentPositionCurrentId.toInt(),segmentPositionTargetId.toInt(),true)
                segmentPositionChoiceDialog!!.show()
            }

        }

        //选择目标段位
        llSegmentPositionTarget.onClick {
            //获取段位级别-段位、星级信息等数据
            if (null !=levels) {
                segmentPositionChoiceDialog= SegmentPositionChoiceDialog(
                    this,
                    levels!!,
                    ReleaseAccountInfoActivityTargetSegmentPositionCallback(this)
                )
                // Same call as for the current level, but false marks the pick as the target
                // level.
                segmentPositionChoiceDialog!!.setLevelIdAndIsChoiceCurrent(segmentPositionCurrentId.toInt(),segmentPositionTargetId.toInt(),false)
                segmentPositionChoiceDialog!!.show()
            }

        }

        //选择当前荣耀等级
        llChoiceGloryCurrentLevel.onClick {
            if (levels != null) {
                // Unlike the other level dialogs, this one is shown without
                // setLevelIdAndIsChoiceCurrent, so no earlier ids are passed to it.
                SegmentPositionChoiceDialog(
                    this,
                    levels!!,
                    ReleaseAccountInfoActivityCurrentGloryLevelCallback(this)
                ).show()
            }
        }

        //陪玩 - 选择当前陪玩
        llChoiceAccompanyPracticeCurrentLevel.onClick {
            if (null !=levels){
                // This dialog is a local, so segmentPositionChoiceDialog keeps whichever segment
                // dialog was opened last.
                val segmentPositionChoiceDialog=
                    SegmentPositionChoiceDialog(
                        this,
                        levels!!,
                        ReleaseAccountInfoActivityCurrentAccompanyPracticeLevelCallback(this)
                    )
                // Both accompany rows share segmentPositionCurrentId and segmentPositionTargetId
                // with the segment rows, so a choice made in one row type is passed into the
                // other.
                segmentPositionChoiceDialog.setLevelIdAndIsChoiceCurrent(segmentPositionCurrentId.toInt(),segmentPositionTargetId.toInt(),true)
                segmentPositionChoiceDialog.show()
            }
        }

        //陪玩 - 选择目标陪玩
        llChoiceTargetAccompanyPracticeCurrentLevel.onClick {
            if (null !=levels){
                val segmentPositionChoiceDialog=
                    SegmentPositionChoiceDialog(
                        this,
                        levels!!,
                        ReleaseAccountInfoActivityTargetAccompanyPracticeLevelCallback(this)
                    )
                segmentPositionChoiceDialog.setLevelIdAndIsChoiceCurrent(segmentPositionCurrentId.toInt(),segmentPositionTargetId.toInt(),false)
                segmentPositionChoiceDialog.show()
            }
        }

        //选择陪玩次数
        llAccompanyPracticeCount.onClick {
            //自定义陪玩次数
            presenter.customAccompanyPracticeChoice(
                this,
                ReleaseAccountInfoActivityAccompanyPracticeCountCallback(this)
            )
        }

        //选择目标战力
        llTargetGlory.onClick {
            // The target-power chooser needs the current power. An empty field shows a toast and
            // stops here, and any other text is handed to the callback as typed.
            val currentGlory=editCurrentGlory.text.toString()
            if (TextUtils.isEmpty(currentGlory)){
                showToast("请输入当前战力")
                return@onClick
            }
            //自定义目标战力
            presenter.customTargetGloryChoice(
                this,
                ReleaseAccountInfoActivityTargetGloryCallback(this, currentGlory)
            )
        }

        //下一步
        butSubmitNext.onClick {
            // Common fields are copied first. Note that orderTypeID, not the typeId last passed to
            // layoutChange, selects which labels are copied below.
            infoBaseBeen.orderTypeId=orderTypeID
            infoBaseBeen.orderTypeName=tvGameOrderType.text.toString()
            // Type 2 has no branch here and copies no level fields. Types 3 and 6 copy only the
            // current level, so their target fields keep whatever an earlier click stored.
            if (gameTypeVal == 1){
                when(orderTypeID){
                    1->{
                        infoBaseBeen.segmentPositionCurrent=tvSegmentPositionCurrent.text.toString()
                        infoBaseBeen.segmentPositionCurrentId=segmentPositionCurrentId
                        infoBaseBeen.segmentPositionTarget=tvSegmentPositionTarget.text.toString()
                        infoBaseBeen.segmentPositionTargetId=segmentPositionTargetId
                    }
                    // Glory orders store the glory level label in the current-segment slot, with
                    // segmentPositionCurrentId as its id.
                    3->{
                        infoBaseBeen.segmentPositionCurrent=tvGloryCurrentLevel.text.toString()
                        infoBaseBeen.segmentPositionCurrentId=segmentPositionCurrentId
                    }
                    5->{
                        infoBaseBeen.segmentPositionCurrent=tvAccompanyPracticeCurrentLevel.text.toString()
                        infoBaseBeen.segmentPositionCurrentId=segmentPositionCurrentId
                        infoBaseBeen.segmentPositionTarget=tvTargetAccompanyPracticeCurrentLevel.text.toString()
                        infoBaseBeen.segmentPositionTargetId=segmentPositionTargetId
                    }
                    // Type 6 reads the same accompany label as type 5, but it records no target.
                    6->{
                        infoBaseBeen.segmentPositionCurrent=tvAccompanyPracticeCurrentLevel.text.toString()
                        infoBaseBeen.segmentPositionCurrentId=segmentPositionCurrentId
                    }
                }
            }
            // These fields are copied for every game and order type, including fields from rows
            // that are hidden. Cleared fields are sent as "".
            infoBaseBeen.gameAreaName=tvGameServiceArea.text.toString()
            infoBaseBeen.gameAreaId=areaServiceID
            infoBaseBeen.inscriptionLevelStr=editInscriptionLevel.text.toString()
            infoBaseBeen.heroNum=editHeroNum.text.toString()
            infoBaseBeen.currentFraction=editCurrentFraction.text.toString()
            infoBaseBeen.targetFraction=editTargetFraction.text.toString()
            infoBaseBeen.currentFightingCapacity=editCurrentGlory.text.toString()
            infoBaseBeen.targetFightingCapacity=editTargetGlory.text.toString()
            infoBaseBeen.gloryPeakScore  =tvGloryPeakScore.text.toString()
            infoBaseBeen.appointHero=editAppointHero.text.toString()
            infoBaseBeen.rankingCount=accompanyPracticeCount
            infoBaseBeen.gameTypeVal=gameTypeVal
            infoBaseBeen.orderType=orderType
            //输入信息校验
            if (presenter.baseInfoVerification(infoBaseBeen)){
                // A true result from baseInfoVerification stops here, so navigation happens only
                // when the presenter reports no problem.
                return@onClick
            }
            // Passes infoBaseBeen as an extra, so its type must be storable in an Intent.
            startActivity<ReleaseAccountOrderInfoActivity>(
                "GameID" to gameId,
                "InfoBaseBeen" to infoBaseBeen,
                "AppointUserId" to appointUserId,
                "AppointNickName" to appointNickName
            )
        }
    }

    /**
     * 根据不同的订单种类处理不同的布局显示
     */
    internal fun layoutChange(typeId: Int):Boolean {
        // The return value reports whether another screen was started. It is true only when
        // gameTypeVal is 1 and typeId is not 1, 2, 3, 5 or 6.
        if (gameTypeVal == 1) {
            when (typeId) {
                1 -> {
                    llGameLevelEdit.visibility = View.VISIBLE
                    llInscriptionLevelAndHeroCount.visibility = View.VISIBLE
                    llGlory.visibility = View.GONE
                    llFraction.visibility = View.GONE
                    llAccompanyPractice.visibility = View.GONE
                }
                2 -> {
                    llGameLevelEdit.visibility = View.GONE
                    llGlory.visibility = View.GONE
                    llAccompanyPractice.visibility = View.GONE
                    llFraction.visibility = View.VISIBLE
                    llInscriptionLevelAndHeroCount.visibility = View.VISIBLE
                }
                3 -> {
                    llGameLevelEdit.visibility = View.GONE
                    llGlory.visibility = View.VISIBLE
                    llFraction.visibility = View.GONE
                    llAccompanyPractice.visibility = View.GONE
                    llInscriptionLevelAndHeroCount.visibility = View.VISIBLE
                }
                5 -> {
                    llGameLevelEdit.visibility = View.GONE
                    llGlory.visibility = View.GONE
                    llAccompanyPractice.visibility = View.VISIBLE
                    llAccompanyPracticeCount.visibility = View.GONE
                    llAccompanyPracticeCountLine.visibility = View.GONE
                    // Types 5 and 6 share llAccompanyPractice. Type 5 shows the target row and
                    // hides the count rows, and type 6 does the reverse.
                    llChoiceTargetAccompanyPracticeCurrentLevel.visibility = View.VISIBLE//目标陪玩
                    llTargetSegmentLine.visibility = View.VISIBLE
                    llFraction.visibility = View.GONE
                    llInscriptionLevelAndHeroCount.visibility = View.GONE
                }
                6 -> {
                    llGameLevelEdit.visibility = View.GONE
                    llGlory.visibility = View.GONE
                    llFraction.visibility = View.GONE
                    llAccompanyPractice.visibility = View.VISIBLE
                    llAccompanyPracticeCount.visibility = View.VISIBLE
                    llAccompanyPracticeCountLine.visibility = View.VISIBLE
                    llChoiceTargetAccompanyPracticeCurrentLevel.visibility = View.GONE//目标陪玩
                    llTargetSegmentLine.visibility = View.GONE
                    llInscriptionLevelAndHeroCount.visibility = View.GONE
                }
                else->{
                    // For example, with typeId 4 the custom-order screen opens with the orderType
                    // and orderTypeID fields, not the typeId argument, and the method returns
                    // true.
                    startActivity<ReleaseAccountCustomOrderInfoActivity>(
                        "GameID" to gameId,
                        "OrderType" to orderType,
                        "OrderTypeId" to orderTypeID
                    )
                    return true
                }
            }
        } else {
            // When gameTypeVal is not 1, no visibility is changed and false is returned.
            return false
        }
        return false
    }

    /**
     * 添加不同的在文本监听
     */
    internal fun addTextWatcherChange(typeId: Int) {
        // Clearing the list does not detach listeners added by earlier calls. Each of those
        // listeners reads this shared list when it fires, so any of them checks the current set of
        // views.
        textViewList.clear()
        // Types outside 1, 2, 3, 5 and 6, or gameTypeVal other than 1, leave the list empty. In
        // that case textWatcherChange adds nothing.
        if (gameTypeVal == 1) {
            when (typeId) {
                1 -> {
                    textViewList.add(tvGameOrderType)
                    textViewList.add(tvGameServiceArea)
                    textViewList.add(tvSegmentPositionCurrent)
                    textViewList.add(tvSegmentPositionTarget)
                    textViewList.add(editInscriptionLevel)
                    textViewList.add(editHeroNum)
                }
                2 -> {
                    textViewList.add(tvGameOrderType)
                    textViewList.add(tvGameServiceArea)
                    textViewList.add(editInscriptionLevel)
                    textViewList.add(editHeroNum)
                    textViewList.add(editCurrentFraction)
                    textViewList.add(editTargetFraction)
                }
                3 -> {
                    textViewList.add(tvGameOrderType)
                    textViewList.add(tvGameServiceArea)
                    textViewList.add(editAppointHero)
                    textViewList.add(tvGloryCurrentLevel)
                    textViewList.add(editCurrentGlory)
                    textViewList.add(editTargetGlory)
                }
                5 -> {
                    textViewList.add(tvGameOrderType)
                    textViewList.add(tvGameServiceArea)
                    textViewList.add(tvAccompanyPracticeCurrentLevel)
                    textViewList.add(tvTargetAccompanyPracticeCurrentLevel)
                }
                6 -> {
                    textViewList.add(tvGameOrderType)
                    textViewList.add(tvGameServiceArea)
                    textViewList.add(tvAccompanyPracticeCurrentLevel)
                    textViewList.add(tvAccompanyPracticeCount)
                }
            }
        }
        // Only listeners are attached here. The button state is not checked until some watched
        // text changes.
        textWatcherChange()
    }

    private fun textWatcherChange() {
        // Every call adds a new listener to each listed view. A view listed in two calls therefore
        // runs the check once for each listener.
        textViewList.forEach {
            it.addTextChangedListener(object: TextWatcherUtils() {
                override fun afterTextChanged(editable: Editable?) {
                    var isEmpty = false
                    // If the list is empty, for example after a later call cleared it and an old
                    // listener fires, isEmpty stays false and the button is enabled.
                    if (textViewList.size>0){
                        for (i in textViewList.indices) {
                            if (TextUtils.isEmpty(textViewList[i].text.toString())) {
                                isEmpty = true
                                break
                            }
                        }
                    }
                    // The button is enabled and shown in the orange drawable only when every
                    // listed view has text. One empty view disables it and shows the grey
                    // drawable.
                    if (isEmpty) {
                        butSubmitNext.isEnabled=false
                        butSubmitNext.isFocusable=false
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_dc_25)
                    }else {
                        butSubmitNext.isEnabled=true
                        butSubmitNext.isFocusable=true
                        butSubmitNext.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
                    }
                }
            })
        }
    }
    /**
     * 处理选择订单类型是的文本内容清空
     */
    internal fun cleanTextContent(typeId: Int) {
        // Blanks fields that belong to other order types so that stale input is not sent on
        // submit. Clearing a watched view also fires the listeners above.
        if (gameTypeVal == 1) {
            when (typeId) {
                // Type 1 also clears its own segment labels, so switching to type 1 always starts
                // with no segment chosen.
                1 -> {
                    editCurrentFraction.setText("")
                    editTargetFraction.setText("")
                    editCurrentGlory.setText("")
                    editTargetGlory.text=""
                    tvGloryPeakScore.setText("")
                    tvAccompanyPracticeCurrentLevel.setText("")
                    tvTargetAccompanyPracticeCurrentLevel.setText("")
                    tvAccompanyPracticeCount.setText("")
                    tvSegmentPositionCurrent.setText("")
                    tvSegmentPositionTarget.setText("")
                }
                // Type 2 keeps the fraction inputs and the inscription and hero fields. It clears
                // everything else it touches.
                2 -> {
                    tvSegmentPositionCurrent.setText("")
                    tvSegmentPositionTarget.setText("")
                    editCurrentGlory.setText("")
                    editTargetGlory.text=""
                    tvGloryPeakScore.setText("")
                    tvAccompanyPracticeCurrentLevel.setText("")
                    tvTargetAccompanyPracticeCurrentLevel.setText("")
                    tvAccompanyPracticeCount.setText("")
                }
                // Type 3 resets its own glory level label, but it leaves the power inputs it uses.
                3 -> {
                    tvSegmentPositionCurrent.setText("")
                    tvSegmentPositionTarget.setText("")
                    tvAccompanyPracticeCurrentLevel.setText("")
                    tvTargetAccompanyPracticeCurrentLevel.setText("")
                    tvAccompanyPracticeCount.setText("")
                    tvGloryCurrentLevel.setText("")
                }
                5 -> {
                    tvSegmentPositionCurrent.setText("")
                    tvSegmentPositionTarget.setText("")
                    editCurrentGlory.setText("")
                    editTargetGlory.text=""
                    tvGloryPeakScore.setText("")
                    editHeroNum.setText("")
                    editInscriptionLevel.setText("")
                    tvAccompanyPracticeCurrentLevel.setText("")
                    tvAccompanyPracticeCount.setText("")
                    tvTargetAccompanyPracticeCurrentLevel.setText("")
                }
                6 -> {
                    tvSegmentPositionCurrent.setText("")
                    tvSegmentPositionTarget.setText("")
                    editCurrentGlory.setText("")
                    editTargetGlory.text=""
                    tvGloryPeakScore.setText("")
                    editHeroNum.setText("")
                    editInscriptionLevel.setText("")
                    tvTargetAccompanyPracticeCurrentLevel.setText("")
                    tvAccompanyPracticeCurrentLevel.setText("")
                }
            }
        }
    }

    /**
     * Called by BaseMvpActivity to obtain the presenter. A new instance is returned on each call.
     */
    override fun createPresenter(): ReleaseAccountInfoPresenter = ReleaseAccountInfoPresenter()

    /**
     * Enables the service-area row, whose click handler does nothing while this field is null.
     */
    override fun getRegionalServiceBeenView(been: RegionalServiceBeen) {
        regionalServiceBeen=been
    }

    /**
     * Enables the order-type row in the same way.
     */
    override fun orderTypeBeenView(been: ReleaseOrderTypeBeen) {
        beenOrderTypeChoice=been
    }

    /**
     * Enables all five level-choice rows, which all read this list.
     */
    override fun getSegmentPositionLevelBeenView(levels: List<SegmentPositionLevelBeen>) {
        this.levels=levels
    }

    /**
     * When EventBus delivers this event, the activity closes on the main thread. The event's
     * content is not read.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: SaveGameAccountResultBus) {
        finish()
    }

}
