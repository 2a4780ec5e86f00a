/*
 * Shows one order's details and routes every action a viewer can take on that order. The order id
 * comes from the intent. initView wires the click listeners and asks the presenter for the detail.
 * The presenter's callback setOrderDetailBeenV caches the OrderDetailBeen, fills the views, and
 * then calls orderDetailStatus to record the order status and the viewer's role. Those two cached
 * ints, plus the logged-in user id compared against cancelUserId and cusInUserId, decide both the
 * button labels set in orderDetailStatus and the branch each bottom-button listener takes, so the
 * two places must be edited together. Order-changing actions come back through
 * doAccountOrderResultRefresh or an OrderDetailStatusChangeRefreshBus event, which reload the
 * detail; a main-thread Handler repaints the remaining time once a second while the order is in
 * status 2.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.CommonUtil
import client.xiudian_overseas.base.util.RxUtils
import client.xiudian_overseas.base.util.UtilTools
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.OrderDetailStatusChangeRefreshBus
import com.dorvatra.acting_practice_100.been.bus.OrderListRefreshBus
import com.dorvatra.acting_practice_100.been.json.order.OrderDetailBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderDetailPresenter
import com.dorvatra.acting_practice_100.mvp.presenter.OrderDetailPresenterOperationMoreListener
import com.dorvatra.acting_practice_100.mvp.view.OrderDetailView
import com.dorvatra.acting_practice_100.ui.activity.use.PersonalPageActivity
import com.dorvatra.acting_practice_100.ui.dialog.DesignatedAgentTrainingDialog
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.DateUtils
import com.dorvatra.acting_practice_100.util.FileUtils
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.ext.spannableTextColorStringFontSize
import com.dorvatra.acting_practice_100.util.ext.spannableTextColorStringFontSizeOrderDetail
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Implements OrderDetailView so the presenter can push the detail, follow results, upload results
 * and refresh requests back into this screen. The presenter used everywhere below comes from
 * createPresenter.
 */
class OrderDetailActivity : BaseMvpActivity<OrderDetailView, OrderDetailPresenter>(), OrderDetailView {

    /**
     * Filled from the "OrderId" extra and left as "" when the extra is absent. Whatever value it
     * holds is sent with every presenter call and with every activity started from here.
     */
    internal var orderId = ""
    /**
     * Latest detail from the presenter; null until the first setOrderDetailBeenV. Listeners
     * therefore read it with ?. and fall back to defaults such as status -1, type 0 and id "".
     */
    private var been: OrderDetailBeen? = null
    /**
     * Subscription of the 60-step countdown started by tapping tvShowAccountNumber. It is disposed
     * when new detail data arrives and again in onDestroy.
     */
    private var timeDisposable: Disposable? = null
    /**
     * Copied from the detail in orderDetailStatus. While it and currentRole are still 0, no branch
     * of the three bottom-button listeners matches, so those taps do nothing before the first
     * load.
     */
    private var currentOrderStatus = 0
    /**
     * Viewer role from the detail. Role 1 is shown the publisher card, role 2 the receiver card,
     * and role 3 (marked as customer service) both cards.
     */
    private var currentRole = 0
    /**
     * Toggle for revealing the publisher's phone and QQ; each tap on tvPublishShowContact flips it
     * and repaints through publishContactVisibility.
     */
    private var isShowPublishContact = false
    /**
     * Toggle for revealing the receiver's phone and QQ, flipped by tvReceiveShowContact and
     * applied by recContactVisibility.
     */
    private var isShowRecContact = false
    /**
     * Whether the game account, password and phone texts are currently unmasked. It is reset to
     * false on every detail load for role 1, and it is internal, so other classes in the module
     * can read and change it.
     */
    internal var isShowAccountNumber = false
    /**
     * Read from MMKV in initView. orderDetailStatus and the button listeners compare it with
     * cancelUserId and cusInUserId to pick labels and dialogs.
     */
    private var currentLoginUserId = ""
    /**
     * Mirrors been.hasFinishImg so the apply-finish branch can pass it to
     * showApplyAcceptanceDialog without reaching into the nullable bean.
     */
    private var hasFinishImg = false
    /**
     * Mirrors been.hasFirstImg for the same dialog.
     */
    private var hasFirstImg = false
    /**
     * Order number from the detail; tapping tvAccountNum copies this value, not the label text
     * around it.
     */
    private var accountNum = ""
    /**
     * Order end time in epoch milliseconds. Only status 2 sets it, and each Handler tick subtracts
     * the current time from it.
     */
    private var currentOrderEndTime = 0L
    /**
     * Set by whichever follow button was tapped just before attentionP, so followSuccessResult
     * knows which of the two buttons to repaint.
     */
    private var followObjectUserType = 1//1-代练 2-发单
    /**
     * Price string from the detail, forwarded as "OrderPrice" when OrderApplyCancelActivity is
     * opened.
     */
    internal var orderPrice:String = ""
    /**
     * Pixel size converted from 16dp in status 2. It is kept so every Handler tick draws the
     * countdown at the same size as the first paint.
     */
    private var tipMsgDpSp = 0
    /**
     * Safe deposit plus efficiency deposit as a decimal string. It stays "0" until the first load
     * and is forwarded as "DepositTotal" to OrderApplyCancelActivity.
     */
    internal var depositTotalStr:String = "0"

    /**
     * Reads the order id once. A missing extra, or a null value, leaves orderId as "".
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("OrderId")) {
            orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    override fun createPresenter() = OrderDetailPresenter()

    /**
     * Wires every listener once. The listeners read the mutable fields at tap time, so they follow
     * whatever detail was loaded last without being re-registered; the follow buttons are the
     * exception and are re-registered in userInfo.
     */
    override fun initView() {
        super.initView()
        // The more-menu icon hands the presenter the current bean's status, role, double-play
        // flag, type, game type and id. Before the first load these are -1, 0, false, 0, 0 and "".
        nav.iNavRightIconOnClick = {
            presenter.operationMore(
                this,
                this,
                nav.getIvRight(),
                been?.status ?: -1,
                been?.currentRole ?: 0,
                been?.canDoublePlay ?: false,
                been?.type ?: 0,
                been?.gameTypeId ?: 0,
                been?.id ?: ""
            )

        }
        // Starts the detail load; the result comes back through setOrderDetailBeenV, which also
        // updates the role and status fields.
        presenter.orderDetail(this, orderId)
        // Asks the presenter about the training tip dialog for this order, independently of the
        // detail load.
        presenter.showTrainingTipDialog(this, orderId)

        // Falls back to "" when no user id is stored, in which case every id comparison below only
        // matches an empty cancelUserId or cusInUserId.
        currentLoginUserId = MMKVUtil.MKV.getString(Constant.USER_ID, "") ?: ""

        //查看技术操作过程
        llTechnologicalProcess.onClick {
            startActivity<OrderTechnologicalProcessActivity>("OrderId" to orderId)
        }
        //申请完单
        butApplyFinishOrder.onClick {
            // Dispatches first on role and then on status. Each branch pairs with the label
            // orderDetailStatus gave this button for the same role and status; for example, role 1
            // in status 3 sees the cancel-acceptance label and gets showCancelAcceptanceDialog.
            when (currentRole) {
                1 -> {
                    when (currentOrderStatus) {
                        // Passes the current first-image and finish-image flags along with an
                        // action object built around this activity, so the dialog can react to
                        // images that are still missing.
                        2 -> presenter.showApplyAcceptanceDialog(
                            this, hasFirstImg, hasFinishImg, orderId,
                            OrderDetailActivityGoUploadAction(this)
                        )
                        3 -> presenter.showCancelAcceptanceDialog(this, orderId)
                        4 -> presenter.showCancelExceptionDialog(this, orderId)
                        5 -> {
                            // In status 5 only the user who started the cancellation gets the
                            // dialog. For anyone else orderDetailStatus hides this button
                            // entirely.
                            if (currentLoginUserId == been?.cancelUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            }
                        }
                        9 -> {
                            // Status 9 splits on two tests: whether the viewer matches
                            // cancelUserId, and whether the viewer matches cusInUserId. All four
                            // combinations are handled, and each matches the label set for the
                            // same combination in orderDetailStatus.
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelInterventionDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelInterventionDialog(this, orderId)
                            } else if (currentLoginUserId == been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            }
                        }
                        // Same four-way split for status 10. For role 1 this is the only bottom
                        // button left visible in status 10.
                        10 -> {
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId == been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            }
                        }
                        // A locked order lets the role-1 viewer apply to cancel through the shared
                        // revoke dialog, using the locked-order action.
                        50 -> presenter.showRevokeApplyDialog(this, OrderDetailActivityLockedOrderRevokeApplyAction(this))
                        //重发订单：同「更多」里的再来一单
                        6, 7, 8 -> OrderDetailPresenterOperationMoreListener(this, been?.gameTypeId ?: 0, orderId, presenter, this, been?.type ?: 0)(4)
                    }
                }
                2 -> {
                    when (currentOrderStatus) {
                        // Statuses 1 and 51 both label this button as delete for role 2, so both
                        // open the delete dialog.
                        1, 51 -> presenter.showDeleteOrderDialog(this, orderId)
                        // Statuses 2 and 4 both label this button as lock account for role 2.
                        2 -> presenter.showAccountLock(this, orderId)
                        3 -> presenter.showAcceptanceOrderDialog(this, orderId)
                        4 -> presenter.showAccountLock(this, orderId)
                        // In status 5 the canceller sees the cancel-revoke label on this button;
                        // everyone else sees lock account.
                        5 -> {
                            if (currentLoginUserId == been?.cancelUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            } else {
                                presenter.showAccountLock(this, orderId)
                            }
                        }
                        // Only three combinations appear because orderDetailStatus hides this
                        // button for a role-2 viewer who matches neither cancelUserId nor
                        // cusInUserId.
                        9 -> {
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelInterventionDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelInterventionDialog(this, orderId)
                            } else if (currentLoginUserId == been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            }
                        }
                        10 -> {
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId == been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            }
                        }
                        // For role 2 a locked order labels this button as unlock, which maps to
                        // showCancelAccountLock.
                        50 -> presenter.showCancelAccountLock(this, orderId)
                    }
                }
            }
        }
        //提交异常
        butSubmitException.onClick {
            // Same role-then-status dispatch for the middle button; the branches follow the labels
            // orderDetailStatus set on butSubmitException.
            when (currentRole) {
                1 -> {
                    when (currentOrderStatus) {
                        // The role-1 viewer of an in-progress order reports an exception on a
                        // separate screen keyed by the order id.
                        2 -> startActivity<OrderSubmitExceptionActivity>("OrderId" to orderId)
                        // Statuses 3 and 4 reuse the revoke dialog but pass different action
                        // objects, so what happens on confirm depends on the status.
                        3 -> presenter.showRevokeApplyDialog(this, OrderDetailActivityAwaitingAcceptanceRevokeApplyAction(this))
                        4 -> presenter.showRevokeApplyDialog(this, OrderDetailActivityExceptionOrderRevokeApplyAction(this))
                        5 -> {
                            if (currentLoginUserId == been?.cancelUserId) {
                                // The intervention dialog receives cusInTime and cusDealTime,
                                // which default to "1" and "72" when the bean or the field is
                                // null.
                                presenter.showInterventionDialog(
                                    this, orderId,
                                    been?.cusInTime ?: "1", been?.cusDealTime ?: "72"
                                )
                            } else {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            }
                        }
                        // Only two combinations are handled because in the other two
                        // orderDetailStatus hides this button for role 1.
                        9 -> {
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            }
                        }
                    }
                }
                2 -> {
                    when (currentOrderStatus) {
                        1, 51 -> presenter.showModifyOrderDialog(this, orderId)
                        // Role 2 cancels an in-progress order with OrderApplyCancelType 2. The
                        // role-1 path from the apply-cancel button uses 1, and both forward the
                        // same price and deposit total.
                        2 -> startActivity<OrderApplyCancelActivity>(
                            "OrderId" to orderId,
                            "OrderApplyCancelType" to 2,
                            "OrderPrice" to orderPrice,
                            "DepositTotal" to depositTotalStr
                        )
                        // Statuses 3, 4 and 50 share one publisher-side revoke action.
                        3, 4, 50 -> presenter.showRevokeApplyDialog(this, OrderDetailActivityPublisherRevokeApplyAction(this))
                        // In status 5 the canceller sees lock account here, and any other viewer
                        // sees agree-to-revoke.
                        5 -> {
                            if (currentLoginUserId == been?.cancelUserId) {
                                presenter.showAccountLock(this, orderId)
                            } else {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            }
                        }
                        9 -> {
                            if (currentLoginUserId == been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showCancelRevokeDialog(this, orderId)
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId != been?.cancelUserId && currentLoginUserId == been?.cusInUserId) {
                                presenter.showAgreeRevokeDialog(this, orderId, been?.agreeCancelMsg ?: "")
                            } else if (currentLoginUserId == been?.cancelUserId && currentLoginUserId != been?.cusInUserId) {
                                presenter.showAccountLock(this, orderId)
                            }
                        }
                        // In status 10 this button reads lock account in every role-2 combination,
                        // so no id check is needed.
                        10 -> presenter.showAccountLock(this, orderId)
                    }
                }
            }
        }
        //申请撤销
        butApplyCancelOrder.onClick {
            // Right-hand button. Many statuses hide it in orderDetailStatus, so only the statuses
            // where it stays visible have branches.
            when (currentRole) {
                1 -> {
                    when (currentOrderStatus) {
                        2 -> {
                            // Role 1 in status 2 opens the cancel screen with type 1 and the same
                            // price and deposit figures.
                            startActivity<OrderApplyCancelActivity>(
                                "OrderId" to orderId,
                                "OrderApplyCancelType" to 1,
                                "OrderPrice" to orderPrice,
                                "DepositTotal" to depositTotalStr
                            )
                        }
                        5 -> {
                            // In status 5 this button is visible for role 1 only when the viewer
                            // is not the canceller, and then it requests intervention.
                            if (currentLoginUserId != been?.cancelUserId) {
                                presenter.showInterventionDialog(
                                    this, orderId,
                                    been?.cusInTime ?: "1", been?.cusDealTime ?: "72"
                                )
                            }
                        }
                    }
                }
                2 -> {
                    when (currentOrderStatus) {
                        //重新发单 / 重发订单：同「更多」里的再来一单
                        2, 50 -> OrderDetailPresenterOperationMoreListener(this, been?.gameTypeId ?: 0, orderId, presenter, this, been?.type ?: 0)(4)
                        3 ->
                            presenter.showAccountLock(this, orderId)
                        // Role 2 in status 5 always sees the intervention label here, whoever
                        // started the cancellation.
                        5 ->
                            presenter.showInterventionDialog(
                                this, orderId,
                                been?.cusInTime ?: "1", been?.cusDealTime ?: "72"
                            )
                        // Only the role-2 viewer who matches neither cancelUserId nor cusInUserId
                        // sees lock account here in status 9. In the other role-2 combinations
                        // this branch is reached only if the label for those combinations also
                        // reads lock account.
                        9 ->
                            presenter.showAccountLock(this, orderId)
                    }
                }
            }
        }

        // The three image slots pass kinds 2, 3 and 4 to addPicDialog. setOrderDetailBeenV enables
        // or disables each slot, which enforces the first-then-process-or-finish upload order.
        ivFirstImg.onClick { presenter.addPicDialog(this, this, orderId, 2) }
        ivProcessImg.onClick { presenter.addPicDialog(this, this, orderId, 3) }
        ivFinishImg.onClick { presenter.addPicDialog(this, this, orderId, 4) }
        // Copies the raw order number, not the label prefix shown in tvAccountNum.
        tvAccountNum.onClick {
            UtilTools.copyStr(this, accountNum)
        }

        ivSecurityDepositDesc.onClick {
            presenter.showSecurityDepositDialog(this)
        }
        ivEfficiencyMarginDesc.onClick {
            presenter.showEfficiencyMarginDialog(this)
        }
        // Role 1 flips the mask and starts a 60-step countdown with tick and finish actions bound
        // to this activity. Other roles open the modify-account-password dialog instead, which
        // matches the label set for role 2.
        tvShowAccountNumber.onClick {
            if (currentRole == 1) {
                isShowAccountNumber = !isShowAccountNumber
                gameAccountInfoVisibility(isShowAccountNumber)
                // Each tap assigns a new countdown to timeDisposable; only the one stored last is
                // disposed on reload or destroy.
                timeDisposable = RxUtils.countDownTime(
                    60,
                    OrderDetailActivityHideAccountCountdownTick(this),
                    OrderDetailActivityHideAccountCountdownFinish(this)
                )
            } else {
                presenter.showModifyAccountPassword(this, orderId)
            }

        }
        //发布方显示联系发布者
        tvPublishShowContact.onClick {
            isShowPublishContact = !isShowPublishContact
            publishContactVisibility(isShowPublishContact)
        }

        tvReceiveShowContact.onClick {
            isShowRecContact = !isShowRecContact
            recContactVisibility(isShowRecContact)
        }

        //追加金额
        llAddOrderAmount.onClick {
            presenter.showAddAmountDialog(this, orderId)
        }
        //追加时长
        llAddOrderTime.onClick {
            presenter.showAddTime(this, orderId)
        }
        // The designated-receiver row is only made visible for role 2 in status 51. Its dialog
        // gets this order id and a fixed callback object.
        llOrderAppointReceiveUser.onClick {
            val subTrainerDialog = DesignatedAgentTrainingDialog(
                this, orderId, "", true,
                OrderDetailActivityAppointReceiveUserCallback
            )
            subTrainerDialog.show()
        }
        //展示接手人信息
        llRecUserInfo.onClick {
            // Opens the receiver's profile. gameTypeId is sent as a String, or null when the bean
            // is absent.
            startActivity<PersonalPageActivity>(
                "UserID" to been?.recUserId,
                "GameTypeId" to been?.gameTypeId?.toString(),
                "IsPublishUser" to false
            )
        }
        //展示发单人信息
        llPublishAccountInfo.onClick {
            // Same profile screen for the publisher, with IsPublishUser true.
            startActivity<PersonalPageActivity>(
                "UserID" to been?.publishUserId,
                "GameTypeId" to been?.gameTypeId?.toString(),
                "IsPublishUser" to true
            )
        }
    }

    /**
     * Handles only successful picture picks. After upload, the presenter's result comes back
     * through upLoadImgResultV.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Only the first selected item is used, even if more than one was picked.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val filePath = selectList[0].path
                        val imgPath = if (filePath.contains("content://")) {
                            FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(filePath), this)
                        } else filePath
                        presenter.luanImg(this, imgPath, this)
                    }
                }

            }
        }


    }

    /**
     * Masks or unmasks the three game fields with a transformation method only. The underlying
     * text is unchanged, so toggling needs no reload; unmasked text takes the highlight color and
     * masked text the default dark color.
     */
    internal fun gameAccountInfoVisibility(visibilityAccount: Boolean) {
        if (visibilityAccount) {
            //显示账号信息
            tvGameAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()
            tvGamePassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            tvGameValidPhone.transformationMethod = HideReturnsTransformationMethod.getInstance()
            tvGameAccount.setTextColor(Color.parseColor("#FB8E00"))
            tvGamePassword.setTextColor(Color.parseColor("#FB8E00"))
            tvGameValidPhone.setTextColor(Color.parseColor("#FB8E00"))
        } else {
            tvGameAccount.transformationMethod = PasswordTransformationMethod.getInstance()
            tvGamePassword.transformationMethod = PasswordTransformationMethod.getInstance()
            tvGameValidPhone.transformationMethod = PasswordTransformationMethod.getInstance()
            tvGameAccount.setTextColor(Color.parseColor("#212121"))
            tvGamePassword.setTextColor(Color.parseColor("#212121"))
            tvGameValidPhone.setTextColor(Color.parseColor("#212121"))
        }

    }


    /**
     * Shows the receiver's phone and QQ from the cached bean when true, and a fixed run of
     * asterisks when false.
     */
    private fun recContactVisibility(visibilityFlag: Boolean) {
        if (visibilityFlag) {
            //显示隐私信息
            tvReceiveContactPhone.text = "联系电话   ${been?.recUserConcatPhone}"
            tvReceiveContactQQ.text = "联系QQ   ${been?.recUserConcatQQ}"
        } else {
            tvReceiveContactPhone.text = "联系电话   ***********"
            tvReceiveContactQQ.text = "联系QQ   ***********"
        }
    }

    /**
     * Same masking for the publisher's phone and QQ.
     */
    private fun publishContactVisibility(visibilityFlag: Boolean) {
        if (visibilityFlag) {
            //显示隐私信息
            tvPublishContactPhone.text = "联系电话   ${been?.concatPhone}"
            tvPublishContactQQ.text = "联系QQ   ${been?.concatQQ}"
        } else {
            tvPublishContactPhone.text = "联系电话   ***********"
            tvPublishContactQQ.text = "联系QQ   ***********"
        }
    }

    /**
     * Caches the bean, stops the previous countdown sources, repaints the image slots and all
     * order fields, fills the role-specific sections, and finally applies the status-specific
     * buttons.
     */
    override fun setOrderDetailBeenV(been: OrderDetailBeen) {
        this.been = been
        handler.removeCallbacksAndMessages(-1)
        // Removes any pending tick so that a reload while in status 2 does not start a second
        // self-rescheduling chain.
        handler.removeMessages(4368)
        // Stops the account-reveal countdown that was started for the previous data.
        timeDisposable?.dispose()
        hasFirstImg = been.hasFirstImg
        hasFinishImg = been.hasFinishImg
        // The first-image slot can be tapped only until a first image exists.
        ivFirstImg.isEnabled = !been.hasFirstImg
        ivFirstImg.isFocusable = !been.hasFirstImg
        // The designated-receiver row and tvRecTime are reset here because orderDetailStatus
        // changes them only for status 51 and status 1.
        llOrderAppointReceiveUser.visibility = View.GONE
        tvRecTime.visibility = View.VISIBLE

        // Once a first image exists, the process and finish slots each stay tappable until their
        // own image exists. For example, with first true, process false and finish true, the
        // process slot is enabled with the add icon and the finish slot is disabled with the done
        // icon.
        if (been.hasFirstImg) {
            ivFirstImg.setImageResource(R.drawable.icon_order_finish_add_pic)
            ivProcessImg.isEnabled = !been.hasProcessImg
            ivProcessImg.isFocusable = !been.hasProcessImg
            ivFinishImg.isEnabled = !been.hasFinishImg
            ivFinishImg.isFocusable = !been.hasFinishImg
            vTechnologicalProLine.setBackgroundColor(Color.parseColor("#FB8E00"))
            //有开始图片
            if (been.hasProcessImg) {
                ivProcessImg.setImageResource(R.drawable.icon_order_finish_add_pic)
            } else {
                ivProcessImg.setImageResource(R.drawable.icon_order_add_pic)
            }
            if (been.hasFinishImg) {
                ivFinishImg.setImageResource(R.drawable.icon_order_finish_add_pic)
            } else {
                ivFinishImg.setImageResource(R.drawable.icon_order_add_pic)
            }
        } else {
            // Without a first image both later slots are disabled and drawn as plain grey shapes,
            // and the progress line takes the grey color.
            ivProcessImg.isEnabled = false
            ivProcessImg.isFocusable = false
            ivFinishImg.isEnabled = false
            ivFinishImg.isFocusable = false
            vTechnologicalProLine.setBackgroundColor(Color.parseColor("#989898"))
            ivFirstImg.setImageResource(R.drawable.icon_order_add_pic)
            ivProcessImg.setImageResource(R.drawable.shape_round_989898_8_dp)
            ivFinishImg.setImageResource(R.drawable.shape_round_989898_8_dp)
        }

        tvGameDescribeTitle.text = been.title
        tvAreaName.text = been.areaName
        // A publish date of 0 is treated as absent, and the previous text of tvPublishDate is left
        // unchanged.
        if (been.publishDate != 0L) {
            tvPublishDate.text = "发布时间：${DateUtils.getYMDHMS(been.publishDate)}"
        }
        tvPrice.text = "￥${been.price}"
        orderPrice = been.price
        tvHackingLevel.text = been.hackingLevel
        tvSafeDeposit.text = "${been.safeDeposit}"
        tvEfficiencyDeposit.text = "${been.efficDeposit}"
        // Sums the two deposits exactly with BigDecimal. For example, a safe deposit of 50 and an
        // efficiency deposit of 20.5 give "70.5".
        depositTotalStr = BigDecimal(been.safeDeposit).add(BigDecimal(been.efficDeposit)).toString()

        tvHour.text = been.hour
        accountNum = been.accountNum
        tvAccountNum.text = "订单编号：${been.accountNum}"
        // As with the publish date, a 0 receive date leaves tvRecTime as it was.
        if (been.recDate != 0L) {
            tvRecTime.text = "接手时间：${DateUtils.getYMDHMS(been.recDate)}"
        }
        tvGameAccount.text = been.account
        tvGamePassword.text = been.pwd
        tvGameRole.text = been.roleName
        tvGameValidPhone.text = been.validPhone
        tvOrderInfo.text = been.info
        tvRequire.text = been.require


        // userInfo fills both user cards in full for every role. Each role branch then chooses
        // which card is visible and re-masks the contact details that role should not see at
        // first.
        when (been.currentRole) {
            1 -> {
                // Role 1 always starts with the account fields masked after a reload.
                isShowAccountNumber = false
                gameAccountInfoVisibility(isShowAccountNumber)
                clPublishInfo.visibility = View.VISIBLE
                clReceiveInfo.visibility = View.GONE
                userInfo(been)
                tvShowAccountNumber.visibility = View.VISIBLE
                // Masks the publisher contacts that userInfo has just written in full.
                publishContactVisibility(false)
                // Type 1 orders show the account and password rows with a reveal-account label.
                // Other types hide those rows and label the toggle for the phone only.
                if (been.type == 1) {
                    tvShowAccountNumber.text = "点击显示账号密码"
                    llGameAccountRow.visibility = View.VISIBLE
                    llGamePasswordRow.visibility = View.VISIBLE
                } else {
                    tvShowAccountNumber.text = "点击显示手机号"
                    llGameAccountRow.visibility = View.GONE
                    llGamePasswordRow.visibility = View.GONE
                }
            }
            2 -> {
                clPublishInfo.visibility = View.GONE
                clReceiveInfo.visibility = View.VISIBLE
                userInfo(been)
                tvShowAccountNumber.text = "修改账号密码"
                // Role 2 can edit the account only for type 1 orders; for other types the edit
                // entry and both rows are hidden.
                when (been.type) {
                    1 -> {
                        tvShowAccountNumber.visibility = View.VISIBLE
                        llGameAccountRow.visibility = View.VISIBLE
                        llGamePasswordRow.visibility = View.VISIBLE
                    }
                    else -> {
                        tvShowAccountNumber.visibility = View.GONE
                        llGameAccountRow.visibility = View.GONE
                        llGamePasswordRow.visibility = View.GONE
                    }
                }
                recContactVisibility(false)
            }
            // Customer service sees both cards with contacts unmasked and without the message
            // buttons.
            3 -> {//客服
                clPublishInfo.visibility = View.VISIBLE
                clReceiveInfo.visibility = View.VISIBLE
                butRecSendMsg.visibility = View.GONE
                butPublishSendMsg.visibility = View.GONE
                tvShowAccountNumber.visibility = View.GONE
                userInfo(been)
                recContactVisibility(true)
                publishContactVisibility(true)
            }
        }

        // Must run after the role section because statuses 1 and 51 hide both user cards again for
        // role 2.
        orderDetailStatus(been)
    }

    @SuppressLint("SetTextI18n")
    private fun userInfo(been: OrderDetailBeen) {
        val recUserHeadImg = been.recUserHeadImg
        if (!TextUtils.isEmpty(recUserHeadImg)) {
            Glide.with(this).load(recUserHeadImg).into(ivReceiveHeadImg)
        } else {
            Glide.with(this).load(R.drawable.icon_game_type_default).into(ivReceiveHeadImg)
        }
        tvReceiveNickName.text = been.recUserNickName
        // Each contact line is hidden when its value is empty, and the text is still written.
        tvReceiveContactPhone.visibility = if (TextUtils.isEmpty(been.recUserConcatPhone)) View.GONE else View.VISIBLE
        tvReceiveContactQQ.visibility = if (TextUtils.isEmpty(been.recUserConcatQQ)) View.GONE else View.VISIBLE
        tvReceiveContactPhone.text = "联系电话   ${been.recUserConcatPhone}"
        tvReceiveContactQQ.text = "联系QQ   ${been.recUserConcatQQ}"
        val recUserCount = "接手订单：${been.recUserCount}个"
        val recUserHour = "撤销订单：${been.recUserCancelCount}个"
        val loadHollowSize = CommonUtil.dip2px(this, 12f)
        // Index 5 is just past the five-character label, so only the number and unit are styled.
        // For example, "接手订单：12个" has length 8, and characters 5 to 8, "12个", get the larger black
        // style.
        tvReceiveExamineCount.spannableTextColorStringFontSize(
            recUserCount,
            5,
            recUserCount.length, loadHollowSize, R.color.text_color_xml_black
        )
        tvReceiveExamineHour.spannableTextColorStringFontSize(
            recUserHour,
            5,
            recUserHour.length, loadHollowSize, R.color.text_color_xml_black
        )
        // 为接手人关注/取消关注
        if (been.hasFollowRecUser) {
            tvFollowReceive.setTextColor(Color.parseColor("#989898"))
            tvFollowReceive.setBackgroundResource(R.drawable.shape_stoker_989898_25)
            tvFollowReceive.text = "已关注"
        } else {
            tvFollowReceive.setTextColor(Color.parseColor("#FB8E00"))
            tvFollowReceive.setBackgroundResource(R.drawable.shape_stoker_fb8e00_25)
            tvFollowReceive.text = "关注TA"
        }
        // The lambda captures the same bean object stored in this.been. After followSuccessResult
        // flips hasFollowRecUser, the next tap therefore sends the opposite operation: "2" when
        // already following and "1" otherwise. The listener is replaced on every load.
        tvFollowReceive.onClick {
            followObjectUserType = 1
            presenter.attentionP(this, been.recUserId, if (been.hasFollowRecUser) "2" else "1")
        }

        val headImg = been.headImg
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(this).load(headImg).into(ivPublishHeadImg)
        } else {
            Glide.with(this).load(R.drawable.icon_game_type_default).into(ivPublishHeadImg)
        }
        tvNickName.text = been.nickName
        val examineCount = "结算订单：${been.examineCount}个"
        val examineHour = "验收时间：${been.examineHour}小时"
        tvPublishExamineCount.spannableTextColorStringFontSize(
            examineCount,
            5,
            examineCount.length, loadHollowSize, R.color.text_color_xml_black
        )
        tvPublishExamineHour.spannableTextColorStringFontSize(
            examineHour,
            5,
            examineHour.length, loadHollowSize, R.color.text_color_xml_black
        )

        tvPublishContactPhone.visibility = if (TextUtils.isEmpty(been.concatPhone)) View.GONE else View.VISIBLE
        tvPublishContactQQ.visibility = if (TextUtils.isEmpty(been.concatQQ)) View.GONE else View.VISIBLE
        tvPublishContactPhone.text = "联系电话   ${been.concatPhone}"
        tvPublishContactQQ.text = "联系QQ   ${been.concatQQ}"

        if (been.hasFollowPubUser) {
            tvFollowPublish.setTextColor(Color.parseColor("#989898"))
            tvFollowPublish.setBackgroundResource(R.drawable.shape_stoker_989898_25)
            tvFollowPublish.text = "已关注"
        } else {
            tvFollowPublish.setTextColor(Color.parseColor("#FB8E00"))
            tvFollowPublish.setBackgroundResource(R.drawable.shape_stoker_fb8e00_25)
            tvFollowPublish.text = "关注TA"
        }
        // Same follow toggle for the publisher, marking followObjectUserType as 2 before the
        // request.
        tvFollowPublish.onClick {
            followObjectUserType = 2
            presenter.attentionP(this, been.publishUserId, if (been.hasFollowPubUser) "2" else "1")
        }


    }

    @SuppressLint("SetTextI18n")
    private fun orderDetailStatus(been: OrderDetailBeen) {
        currentOrderStatus = been.status
        currentRole = been.currentRole
        tvOrderStatusType.text = when (been.status) {
//            订单详情状态，1：未接手，2：代练中，3：待验收，4：异常订单，5：撤销中，6：已撤销，7：已仲裁，8：已结算 9：待介入，10：介入中
            1 -> "未接手"
            2 -> "代练中"
            3 -> "待验收"
            4 -> "异常订单"
            5 -> "撤销中"
            6 -> "已撤销"
            7 -> "已仲裁"
            8 -> "已结算"
            9 -> "待介入"
            10 -> "介入中"
            50 -> "锁定订单"
            // The designated-order title depends on role: role 2 gets the variant that also marks
            // the order as not yet taken.
            51 -> if (currentRole == 2) "指定单未接手" else "指定单"
            else -> ""
        }
        // The defaults are restored on each call because a reload can move the order to a status
        // whose branch no longer hides what an earlier branch hid.
        llDetailBut.visibility = View.VISIBLE
        llAddAmountAndTime.visibility = View.GONE
        butApplyCancelOrder.visibility = View.VISIBLE
        butSubmitException.visibility = View.VISIBLE
        butApplyFinishOrder.visibility = View.VISIBLE
        butApplyFinishOrder.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        butApplyFinishOrder.setTextColor(Color.WHITE)
        // Any status other than 2 shows the server's tipMsg left-aligned at 12sp; status 2
        // replaces it with a centered 16sp countdown.
        tvOrderEndTime.text = been.tipMsg
        tvOrderEndTime.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        tvOrderEndTime.textSize = 12f
        //llCustomerInter 隐藏 ？显示，根据底部 客服处理按钮  显示 不显示
        llCustomerInterExplain.visibility = View.GONE
        llCustomerDealResult.visibility = View.GONE
        when (been.status) {
            1 -> {//未接手
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_taken_over)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                butSubmitException.text = "修改订单"
                butApplyFinishOrder.text = "删除订单"
                // Role 2 on an order nobody has taken sees no user cards, receive time, message
                // icon or divider.
                if (currentRole == 2) {
                    clPublishInfo.visibility = View.GONE
                    clReceiveInfo.visibility = View.GONE
                    tvRecTime.visibility = View.GONE
                    ivOrderDetailMsg.visibility = View.GONE
                    viewLine.visibility = View.GONE
                }
            }
            //代练中
            2 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_bg)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        butApplyCancelOrder.text = "申请撤销"
                        butSubmitException.text = "提交异常"
                        butApplyFinishOrder.text = "申请完单"
                    }
                    2 -> {
                        butApplyCancelOrder.text = "重新发单"
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "锁定账号"
                        llAddAmountAndTime.visibility = View.VISIBLE
                    }
                    3 -> {
                        llDetailBut.visibility = View.GONE
                    }
                }
                // Stores the end time so the Handler can recompute the remaining time on every
                // tick.
                currentOrderEndTime = been.endDate
                // The gap is end time minus now in milliseconds. For example, an end 90 minutes
                // away passes 5,400,000 to getGapTime.
                val tipMsg = "还剩    ${DateUtils.getGapTime(been.endDate - System.currentTimeMillis())}"
                tvOrderEndTime.gravity = Gravity.CENTER
                tvOrderEndTime.textSize = 16f
                tipMsgDpSp = CommonUtil.dip2px(this, 16f)
                tvOrderEndTime.spannableTextColorStringFontSizeOrderDetail(
                    tipMsg,
                    tipMsgDpSp,
                    R.color.text_color_xml_black
                )
                // Starts the one-second loop. Each handled message schedules the next one, so this
                // call is needed only once per load.
                handler.sendEmptyMessageDelayed(4368, 1000)

            }
            //待验收
            3 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_seller_order_detail_bg)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        butApplyCancelOrder.visibility = View.GONE
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "取消验收"
                    }
                    2 -> {
                        butApplyCancelOrder.text = "锁定账号"
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "确认验收"
                        llAddAmountAndTime.visibility = View.VISIBLE
                    }
                    3 -> {
                        llDetailBut.visibility = View.GONE
                    }
                }
            }
            //异常订单
            4 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_cancel)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                when (currentRole) {
                    1 -> {
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "取消异常"
                    }
                    2 -> {
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "锁定账号"
                    }
                    3 -> {
                        llDetailBut.visibility = View.GONE
                    }
                }

            }
            //撤销中
            5 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_cancel)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        // The canceller can request intervention or withdraw the cancellation. The
                        // other party gets intervention and agree-to-revoke, and the finish button
                        // is hidden.
                        if (currentLoginUserId == been.cancelUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "客服介入"
                            butApplyFinishOrder.text = "取消撤销"
                        } else {
                            butApplyFinishOrder.visibility = View.GONE
                            butApplyCancelOrder.text = "客服介入"
                            butSubmitException.text = "同意撤销"
                        }
                    }
                    2 -> {
                        // For role 2 the apply-cancel button is always shown as intervention. The
                        // other two buttons swap between lock account and withdraw or agree,
                        // depending on who cancelled.
                        if (currentLoginUserId == been.cancelUserId) {
                            butApplyCancelOrder.visibility = View.VISIBLE
                            butApplyCancelOrder.text = "客服介入"
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "取消撤销"
                        } else {
                            butApplyCancelOrder.visibility = View.VISIBLE
                            butApplyCancelOrder.text = "客服介入"
                            butSubmitException.text = "同意撤销"
                            butApplyFinishOrder.text = "锁定账号"
                        }
                    }

                }
            }
            //已撤销
            6 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_invalid_order)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                butSubmitException.visibility = View.GONE
                butApplyFinishOrder.text = "重发订单"
                when (currentRole) {
                    1 -> {
                        llDetailBut.visibility = View.VISIBLE
                    }
                    2, 3 -> {
                        llDetailBut.visibility = View.GONE
                    }
                }
            }
            //已仲裁
            7 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_invalid_order)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                butSubmitException.visibility = View.GONE
                butApplyFinishOrder.text = "重发订单"
                when (currentRole) {
                    1 -> {
                        llDetailBut.visibility = View.VISIBLE
                    }
                    2 -> {
                        llDetailBut.visibility = View.GONE
                    }
                    3 -> {
                        llDetailBut.visibility = View.GONE
                        llCustomerDealResult.visibility = View.VISIBLE
                    }
                }

            }
            //已结算
            8 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_invalid_order)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                butSubmitException.visibility = View.GONE
                butApplyFinishOrder.text = "重发订单"
                when (currentRole) {
                    1 -> {
                        llDetailBut.visibility = View.VISIBLE
                    }
                    2 -> {
                        llDetailBut.visibility = View.GONE
                    }
                    3 -> {
                        llDetailBut.visibility = View.GONE
                    }
                }

            }
            //待介入
            9 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_cancel)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        // Four combinations, from whether the viewer matches cancelUserId and
                        // whether the viewer matches cusInUserId. In two of them the middle button
                        // is hidden, which is why its listener handles only the other two.
                        if (currentLoginUserId == been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "取消撤销"
                            butApplyFinishOrder.text = "取消介入"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "同意撤销"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "同意撤销"
                            butApplyFinishOrder.text = "取消介入"
                        } else if (currentLoginUserId == been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "取消撤销"
                        }
                    }
                    2 -> {
                        if (currentLoginUserId == been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.text = "锁定账号"
                            butSubmitException.text = "取消撤销"
                            butApplyFinishOrder.text = "取消介入"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.text = "锁定账号"
                            butSubmitException.text = "同意撤销"
                            butApplyFinishOrder.visibility = View.GONE
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.text = "锁定账号"
                            butSubmitException.text = "同意撤销"
                            butApplyFinishOrder.text = "取消介入"
                        } else if (currentLoginUserId == been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "取消撤销"
                        }
                    }
                    // Customer service gets one action button in status 9, and the explanation
                    // block becomes visible.
                    3 -> {//客服
                        butSubmitException.visibility = View.GONE
                        butApplyFinishOrder.text = "开始处理"
                        llCustomerInterExplain.visibility = View.VISIBLE
                    }
                }
            }
            //介入中
            10 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_cancel)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        if (currentLoginUserId == been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "取消撤销"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "同意撤销"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "同意撤销"
                        } else if (currentLoginUserId == been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.visibility = View.GONE
                            butApplyFinishOrder.text = "取消撤销"
                        }

                    }
                    2 -> {
                        if (currentLoginUserId == been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "取消撤销"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "同意撤销"
                        } else if (currentLoginUserId != been.cancelUserId && currentLoginUserId == been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "同意撤销"
                        } else if (currentLoginUserId == been.cancelUserId && currentLoginUserId != been.cusInUserId) {
                            butApplyCancelOrder.visibility = View.GONE
                            butSubmitException.text = "锁定账号"
                            butApplyFinishOrder.text = "取消撤销"
                        }
                    }
                    // Customer service in status 10 gets agree-to-revoke plus a second handling
                    // option, with the explanation block shown.
                    3 -> {//客服
                        butSubmitException.text = "同意撤销"
                        butApplyFinishOrder.text = "其他处理"
                        llCustomerInterExplain.visibility = View.VISIBLE
                    }
                }

            }
            //锁定订单
            50 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_cancel)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                when (currentRole) {
                    1 -> {
                        butApplyCancelOrder.visibility = View.GONE
                        butSubmitException.visibility = View.GONE
                        butApplyFinishOrder.text = "申请撤销"
                        // Role 1 on a locked order gets an outlined button style. The filled style
                        // and white text are restored at the top of the next call.
                        butApplyFinishOrder.setBackgroundResource(R.drawable.shape_stoker_fb8e00_25)
                        butApplyFinishOrder.setTextColor(Color.parseColor("#FB8E00"))

                    }
                    2 -> {
                        butApplyCancelOrder.text = "重发订单"
                        butSubmitException.text = "申请撤销"
                        butApplyFinishOrder.text = "解除锁定"
                    }
                    3 -> llDetailBut.visibility = View.GONE
                }
            }
            //指定单
            51 -> {
                flOrderDetailTopBg.setBackgroundResource(R.drawable.icon_order_detail_top_bg_taken_over)
                ivDetailTopBg.setImageResource(R.drawable.icon_order_detail_bg_top)
                butApplyCancelOrder.visibility = View.GONE
                butSubmitException.text = "修改订单"
                butApplyFinishOrder.text = "删除订单"
                // Role 2 in status 51 sees the designated receiver's name instead of the user
                // cards.
                if (currentRole == 2) {
                    clPublishInfo.visibility = View.GONE
                    clReceiveInfo.visibility = View.GONE
                    llOrderAppointReceiveUser.visibility = View.VISIBLE
                    tvAppointUser.text = been.appointName
                    tvRecTime.visibility = View.GONE
                    ivOrderDetailMsg.visibility = View.GONE
                    viewLine.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Type 1 means the user is now followed; any other type means unfollowed. followObjectUserType
     * picks the button to repaint, and the flag is also written back into the cached bean so the
     * next tap sends the opposite operation.
     */
    override fun followSuccessResult(type: Int) {
        if (type == 1) {
            if (followObjectUserType == 1) {
                this.been?.hasFollowRecUser = true
                tvFollowReceive.setTextColor(Color.parseColor("#989898"))
                tvFollowReceive.setBackgroundResource(R.drawable.shape_stoker_989898_25)
                tvFollowReceive.text = "已关注"
            } else {
                this.been?.hasFollowPubUser = true
                tvFollowPublish.setTextColor(Color.parseColor("#989898"))
                tvFollowPublish.setBackgroundResource(R.drawable.shape_stoker_989898_25)
                tvFollowPublish.text = "已关注"
            }
        } else {
            if (followObjectUserType == 1) {
                this.been?.hasFollowRecUser = false
                tvFollowReceive.setTextColor(Color.parseColor("#FB8E00"))
                tvFollowReceive.setBackgroundResource(R.drawable.shape_stoker_fb8e00_25)
                tvFollowReceive.text = "关注TA"
            } else {
                this.been?.hasFollowPubUser = false
                tvFollowPublish.setTextColor(Color.parseColor("#FB8E00"))
                tvFollowPublish.setBackgroundResource(R.drawable.shape_stoker_fb8e00_25)
                tvFollowPublish.text = "关注TA"
            }
        }
    }

    override fun upLoadImgResultV(imgUrl: String, imgKey: String) {
        // Hands the uploaded URL and key to the picture dialog that addPicDialog opened.
        presenter.addPicDialogAdapter(imgUrl, imgKey)
    }

    /**
     * Reloads after an order action. The new status then resets the buttons and restarts or stops
     * the countdown.
     */
    override fun doAccountOrderResultRefresh() {
        presenter.orderDetail(this, orderId)
    }

    /**
     * 删除订单后通知列表刷新并关闭页面
     */
    override fun delAccountResultV() {
        EventBus.getDefault().post(OrderListRefreshBus())
        finish()
    }

    /**
     * Runs on the main thread because it triggers a reload that repaints views. It also posts a
     * list refresh so that list screens show the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: OrderDetailStatusChangeRefreshBus) {
        presenter.orderDetail(this, orderId)
        EventBus.getDefault().post(OrderListRefreshBus())
    }

    //每秒刷新剩余时间
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Recomputes the remaining time from currentOrderEndTime on every tick instead of counting
        // down, so delayed ticks do not drift. The loop reschedules itself until its pending
        // message is removed by setOrderDetailBeenV or onDestroy.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 4368) {
                val tipMsg = "还剩    ${DateUtils.getGapTime(currentOrderEndTime - System.currentTimeMillis())}"
                tvOrderEndTime.spannableTextColorStringFontSizeOrderDetail(
                    tipMsg,
                    tipMsgDpSp,
                    R.color.text_color_xml_black
                )
                sendEmptyMessageDelayed(4368, 1000)
            }
        }
    }

    override fun onDestroy() {
        // A null token removes every pending message and callback, which ends the one-second loop
        // before the views go away.
        handler.removeCallbacksAndMessages(null)
        // Also stops any running account-reveal countdown so it cannot fire after destruction.
        timeDisposable?.dispose()
        super.onDestroy()
    }


    /**
     * Layout inflated for this screen; the synthetic view references used throughout come from it.
     */
    override fun initLayoutView() = R.layout.activity_order_detail

}
