/*
 * Drives the order detail screen. Screen methods call into OrderDetailModel, and the anonymous
 * OrderDetailHandler attached in init carries the model's results back to the attached
 * OrderDetailView, closes the upload dialog, or opens the double-row screen. Most order actions
 * first show a confirm or input dialog. Its confirm action calls doAccount, doAccountAmount,
 * doAccountTime or delAccount with the order id and a step type fixed for that dialog. State kept
 * between calls is limited to the picture dialog opened by addPicDialog and the context, game id
 * and order id saved by operationMore for the later double-play result.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.dorvatra.acting_practice_100.been.json.order.OrderDetailBeen
import com.dorvatra.acting_practice_100.mvp.handler.OrderDetailHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderDetailModel
import com.dorvatra.acting_practice_100.mvp.view.OrderDetailView
import com.dorvatra.acting_practice_100.net.follow.IFollowHttp
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.dialog.CancelExceptionDialog
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.ui.dialog.EditAccountLockReasonDialog
import com.dorvatra.acting_practice_100.ui.dialog.EditAddOrderTimeDialog
import com.dorvatra.acting_practice_100.ui.dialog.EditInCreaseAmountDialog
import com.dorvatra.acting_practice_100.ui.dialog.OrderModifyAccountPasswordDialog
import com.dorvatra.acting_practice_100.ui.dialog.OrderTechnologicalAddPicDialog
import com.dorvatra.acting_practice_100.ui.dialog.OrderTrainingTipDialog
import com.dorvatra.acting_practice_100.ui.dialog.ShareDialog
import com.dorvatra.acting_practice_100.ui.pop.OrderOperationPop
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import org.jetbrains.anko.startActivity

class OrderDetailPresenter : BasePresenter<OrderDetailView>(), IFollowHttp {

    /**
     * Built through createModel. Its results reach this presenter only through orderDetailHandler,
     * which init attaches.
     */
    val orderDetailModel = createModel(OrderDetailModel())


    /**
     * Receives the model's results. Every view call uses ?., so any result that arrives while no
     * view is attached is dropped.
     */
    private val orderDetailHandler = object : OrderDetailHandler {

        override fun singleHandler(text: String, flag: Boolean) {
            super.singleHandler(text, flag)
        }

        /**
         * 获取订单详情数据
         */
        override fun setOrderDetailBeenH(been: OrderDetailBeen) {
            view?.setOrderDetailBeenV(been)
        }

        /**
         * 技术指导上传上传图片成功
         */
        override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
            view?.upLoadImgResultV(imgUrl, imgKey)
        }

        /**
         * 技术指导修改成功
         */
        override fun doAccountTechnologicalProcessImgResult() {
            //关闭上传dialog
            showPicDialog?.dismiss()

            //重新加载页面
            view?.doAccountOrderResultRefresh()
        }

        /**
         * 申请验收提交成功
         */
        override fun doAccountApplyAcceptanceResultH() {
            //重新加载页面
            view?.doAccountOrderResultRefresh()
        }

        /**
         * 删除订单回调
         */
        override fun delAccountResultH() {
            view?.delAccountResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

        // Decides the step after a double-play check. True starts DoubleRowActivity with the
        // GameId and OrderId extras; false shows the prompt to turn double play on. Both paths
        // read the context, gameId and orderId fields that operationMore saved. If operationMore
        // has not run yet, context is null and nothing happens.
        override fun setOpenDoublePlayResult(result: Boolean) {
            if (result) {
                context?.apply {
                    startActivity<DoubleRowActivity>(
                        "GameId" to gameId,
                        "OrderId" to orderId
                    )
                }

            } else {
                context?.apply {
                    showOpenDoubleRow(this, gameId, orderId)
                }
            }
        }


    }

    /**
     * Runs at construction so the model has its handler before any request is sent. Without it, no
     * model result would reach the view or the dialogs.
     */
    init {
        orderDetailModel.setModelHandler(orderDetailHandler)
    }

    fun orderDetail(context: Context, id: String) {
        orderDetailModel.orderDetail(context, id)
    }

    /**
     * One view method reports both follow outcomes: 1 after following, 2 after unfollowing.
     */
    override fun followSuccess() {
        view?.followSuccessResult(1)
    }

    override fun cancelFollowSuccess() {
        view?.followSuccessResult(2)
    }

    override fun followToastMsg(msg: String) {
        view?.showToast(msg)
    }

    fun attentionP(context: Context, userId: String, type: String) {
        attention(context, userId, type)
    }

    /**
     * Holds the last dialog opened by addPicDialog. addPicDialogAdapter feeds upload results into
     * it, and the model's success callback dismisses it. It stays null until addPicDialog runs,
     * and until then both of those calls do nothing.
     */
    private var showPicDialog: OrderTechnologicalAddPicDialog? = null

    fun addPicDialog(context: Context, activity: Activity, id: String, stepType: Int) {

        // The dialog's submit lambda sends the collected image string and description to
        // doAccount, using the step type the caller passed in.
        showPicDialog = OrderTechnologicalAddPicDialog(context, activity) {
            imgStr, desc ->
            doAccount(context, id, stepType, imgStr, desc)
        }

        // The field was assigned on the line above, so it is non-null at this point.
        showPicDialog!!.show()
    }

    /**
     * 写入图片上传接口返回的key
     */
    fun addPicDialogAdapter(imgUrl: String, imgKey: String) {
        // Hands an uploaded image's url and key to the open dialog. This does nothing if
        // addPicDialog was never called.
        showPicDialog?.setImageResultUrlAdapter(imgUrl, imgKey)
    }

    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        orderDetailModel.luanImg(context, filUrl, mActivity)
    }

    fun doAccount(context: Context, id: String, stepType: Int, img: String, description: String) {
        orderDetailModel.doAccount(context, id, stepType, img, description)
    }

    fun checkCusInTime(context: Context, id: String) {
        // The result goes to OrderDetailPresenterCheckCusInTimeCallback rather than to
        // orderDetailHandler.
        orderDetailModel.checkCusInTime(context, id, OrderDetailPresenterCheckCusInTimeCallback)
    }

    fun showTrainingTipDialog(context: Context, id: String) {
        // The tip appears only when UserInfoUtil reports that it should be shown for this order
        // id.
        if (UserInfoUtil.getOrderTrainingTipShow(id)) {
            val orderTrainingTipDialog = OrderTrainingTipDialog(context, id)
            orderTrainingTipDialog.show()
        }
    }

    fun showCancelExceptionDialog(context: Context, id: String) {
        // The typed remark is sent as the description of step type 10, with an empty image string.
        val cancelExceptionDialog = CancelExceptionDialog(context, { remark ->
            orderDetailModel.doAccount(context, id, 10, "", remark)
        })
        cancelExceptionDialog.show()
    }

    /**
     * 显示申请验收弹窗
     */
    fun showApplyAcceptanceDialog(
        context: Context,
        hasFirstImg: Boolean,
        hasFinishImg: Boolean,
        id: String,
        goUpload: () -> Unit
    ) {
        // When both the first picture and the finish picture exist, the reminder is skipped and
        // the confirm dialog opens directly. Otherwise the user is offered goUpload.
        if (hasFirstImg && hasFinishImg) {
            showSureAcceptanceDialog(context, id)
            return
        }
        val twoButDialog =
            CommonTwoButDialog(context, "申请验收", "非常抱歉，您需要上传首图和完单图才能申请验收哦。")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("去上传")
        // The sure button (labelled 去上传) runs goUpload. The cancel button only gets the shared
        // cancel action.
        twoButDialog.setSureAndCancelButOnClick(
            OrderDetailPresenterApplyAcceptanceUploadAction(goUpload),
            OrderDetailPresenterApplyAcceptanceCancelAction
        )
        twoButDialog.show()
    }

    /**
     * 显示确定提交验收弹窗
     */
    fun showSureAcceptanceDialog(context: Context, id: String) {
        val twoButDialog = CommonTwoButDialog(
            context,
            "确定申请验收？",
            "您确定您已上传相关截图了吗？如果提交虚假的完单图，发单者有权利要求您赔偿。"
        )
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming submits step type 5 with an empty image and an empty description.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 5, "", "")
        }, OrderDetailPresenterSureAcceptanceCancelAction)
        twoButDialog.show()
    }

    /**
     * 显示取消验收提示弹窗
     */
    fun showCancelAcceptanceDialog(context: Context, id: String) {
        val twoButDialog =
            CommonTwoButDialog(context, "确定要取消验收？", "同一个订单只能取消完单验收5次，您是否要取消验收？")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming submits step type 6 with no image or description.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 6, "", "")
        }, OrderDetailPresenterCancelAcceptanceCancelAction)
        twoButDialog.show()
    }

    /**
     * 提示申请撤销的不良后果界面
     */
    fun showRevokeApplyDialog(context: Context, onClick: () -> Unit) {
        val twoButDialog = CommonTwoButDialog(
            context,
            "确定要申请撤销？",
            "若非账号原因导致无法继续代练，请不要中途撤销订单，否则发单者有权要求赔偿。"
        )
        // The labels are reversed compared with the other dialogs: the cancel-side button reads 继续
        // and the sure-side button reads 取消.
        twoButDialog.setCancelButText("继续")
        twoButDialog.setSureButText("取消")
        // The handlers are reversed to match. The 取消 button gets the cancel action, and the 继续
        // button runs the caller's onClick, so the revoke flow continues only from 继续.
        twoButDialog.setSureAndCancelButOnClick(
            OrderDetailPresenterRevokeApplyCancelAction,
            OrderDetailPresenterRevokeApplyContinueAction(onClick)
        )
        twoButDialog.show()
    }

    /**
     * 显示取消撤销确认弹窗
     */
    fun showCancelRevokeDialog(context: Context, id: String) {
        val twoButDialog =
            CommonTwoButDialog(context, "确定要取消撤销？", "同一个订单，只可以取消协商撤销5次，确定要取消撤销吗？")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming submits step type 8 with no image or description.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 8, "", "")
        }, OrderDetailPresenterCancelRevokeCancelAction)
        twoButDialog.show()
    }

    /**
     * 显示同意撤销的弹窗
     */
    fun showAgreeRevokeDialog(context: Context, id: String, msg: String) {
        val twoButDialog = CommonTwoButDialog(context, "同意撤销此订单？", msg)
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // The body text comes from the caller's msg. Confirming submits step type 14.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 14, "", "")
        }, OrderDetailPresenterAgreeRevokeCancelAction)
        twoButDialog.show()
    }

    /**
     * 显示客服介入弹窗
     */
    fun showInterventionDialog(context: Context, id: String, canInTime: String, inTimeLength: String) {

        // Nothing is shown until checkCusInTime answers. The callback receives the context, both
        // time strings, this presenter and the id, and the dialog is built from there.
        orderDetailModel.checkCusInTime(
            context, id,
            OrderDetailPresenterInterventionDialogCallback(context, inTimeLength, canInTime, this, id)
        )
    }

    fun showCancelInterventionDialog(context: Context, id: String) {
        val twoButDialog =
            CommonTwoButDialog(context, "确定要取消介入？", "同一个订单只能取消客服介入5次，您是否要取消客服介入？")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming submits step type 16.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 16, "", "")
        }, OrderDetailPresenterCancelInterventionCancelAction)
        twoButDialog.show()
    }

    /**
     * 修改订单
     */
    fun showModifyOrderDialog(context: Context, id: String) {
        val twoButDialog = CommonTwoButDialog(context, "确认修改此订单？", "确认后订单的相关信息会被当前编辑内容替换，确定要修改吗？")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming does not call the model here. The context and id go to
        // OrderDetailPresenterOpenModifyOrderAction instead.
        twoButDialog.setSureAndCancelButOnClick(
            OrderDetailPresenterOpenModifyOrderAction(context, id),
            OrderDetailPresenterModifyOrderCancelAction
        )
        twoButDialog.show()
    }

    /**
     * 删除订单
     */
    fun showDeleteOrderDialog(context: Context, id: String) {
        val twoButDialog = CommonTwoButDialog(context, "确认删除此订单？", "确认后此订单会被清除，打手无法再搜索到此订单。")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // On success the handler's delAccountResultH forwards to the view's delAccountResultV.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.delAccount(context, id)
        }, OrderDetailPresenterDeleteOrderCancelAction)
        twoButDialog.show()
    }

    /**
     * 确认验收订单
     */
    fun showAcceptanceOrderDialog(context: Context, id: String) {
        val twoButDialog = CommonTwoButDialog(context, "确定验收此订单？", "请查看完单图，确保接单者已按照要求完成订单，确定后将支付代练费。")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("确定")
        // Confirming submits step type 11 with no image or description.
        twoButDialog.setSureAndCancelButOnClick({
            orderDetailModel.doAccount(context, id, 11, "", "")
        }, OrderDetailPresenterAcceptanceOrderCancelAction)
        twoButDialog.show()
    }

    /**
     * 追加代练费
     */
    fun showAddAmountDialog(context: Context, id: String) {
        // The dialog returns the amount and the payment password. Both go to doAccountAmount as
        // step type 19, with the password placed before the amount.
        val editInCreaseAmountDialog = EditInCreaseAmountDialog(context, { number, payPw ->
            orderDetailModel.doAccountAmount(context, id, 19, payPw, number)
        })
        editInCreaseAmountDialog.show()
    }

    /**
     * 追加代练时间
     */
    fun showAddTime(context: Context, id: String) {
        // The entered number goes straight to doAccountTime; no step type is passed on this path.
        val editAddOrderTimeDialog = EditAddOrderTimeDialog(context, { number ->
            orderDetailModel.doAccountTime(context, id, number)
        })
        editAddOrderTimeDialog.show()

    }

    /**
     * 账号锁定
     */
    fun showAccountLock(context: Context, id: String) {
        // lockType 1 pairs with step type 12, and the typed reason is sent as the description.
        val editAccountLockReasonDialog =
            EditAccountLockReasonDialog(context, lockType = 1, onReasonStr = { reason ->
                orderDetailModel.doAccount(context, id, 12, "", reason)
            })
        editAccountLockReasonDialog.show()
    }

    /**
     * 取消账号锁定
     */
    fun showCancelAccountLock(context: Context, id: String) {
        // lockType 2 pairs with step type 13, again sending the reason as the description.
        val editAccountLockReasonDialog =
            EditAccountLockReasonDialog(context, lockType = 2, onReasonStr = { reason ->
                orderDetailModel.doAccount(context, id, 13, "", reason)
            })
        editAccountLockReasonDialog.show()
    }

    /**
     * 修改代练账号密码
     */
    fun showModifyAccountPassword(context: Context, id: String) {
        // The entered password goes to doAccountModifyOrderAccountPassword for this order.
        val orderModifyAccountPasswordDialog = OrderModifyAccountPasswordDialog(context, {word ->
            orderDetailModel.doAccountModifyOrderAccountPassword(context, id, word)
        })
        orderModifyAccountPasswordDialog.show()

    }

    /**
     * 显示 什么是安全保证金 弹窗
     */
    fun showSecurityDepositDialog(context: Context) {
        val contentStr = "安全保证金是对发单者游戏账号安全进行一种保障，接单者接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给发单者。\n" +
                "涉及安全保证金的情况:\n" +
                "①游戏内虚拟物品的安全(包括接单者代练期间获得的金币点券)；\n" +
                "②私自联系或者回复号主以及号主好友；\n" +
                "③使用第三方软件或非法手段代练带来的风险\n" +
                "④账号密码的安全信息；\n" +
                "⑤原游戏角色经验，胜点，净胜场数经代练服后不增反减。"
        // Shows fixed explanatory text behind a single 好的 button. The model is not called.
        val twoButDialog = CommonCenterOneButDialog(
            context,
            "什么是安全保证金?",
            contentStr, "好的"
        )
        twoButDialog.show()
    }

    /**
     * 显示 什么是效率保证金 弹窗
     */
    fun showEfficiencyMarginDialog(context: Context) {
        val contentStr = "效率保证金是对发单者发布的代练要求进行 一种效率保障， 接单者代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给发单者。\n" +
                "涉及效率保证金的情况:\n" +
                "①进度与时间问题(超时、时间进度不成正比、代练时限过四分之一进度未达五分之一)；\n" +
                "②接手订单3小时内未开始代练；\n" +
                "③代练中停滞18小时以上未进行代练且进度时间严重不成正比；\n" +
                "④正常提交异常且发单者处理好后，接单者超过12小时未继续代练；\n" +
                "⑤接单者在代练中未及时上传截图，首图完单图5元/张；\n" +
                "⑥接单者原因撤单或提交异常终止代练(如:发单者我有事要撤单，你不同意的话我再取消撤销继续代练，此类也视为中途撤单。)"
        // Same pattern as the security deposit dialog, with the efficiency margin text.
        val twoButDialog = CommonCenterOneButDialog(
            context,
            "什么是效率保证金？",
            contentStr, "好的"
        )
        twoButDialog.show()
    }

    /**
     * 弹出订单更多操作pop
     * @param view pop 依附的 view
     */
    fun operationMore(context: Context,
                      activity: Activity,
                      view: View,
                      status: Int,
                      role: Int,
                      canDoublePlay: Boolean,
                      typeValue: Int,
                      gameId: Int,
                      orderId: String

    ) {
        //根据角色和订单状态确定 pop 类型
        val popOrderType: Int
        val operationType: Int
        // Role 1 chooses the pop type from the order status and uses operation type 2. Any other
        // role always gets pop type 4 and operation type 1. For example, role 1 with status 51
        // gives posType 1 and orderType 2. Role 1 with status 7 falls to else and gives posType 3.
        when (role) {
            1 -> {
                popOrderType = when(status) {
                    1 -> 4
                    2 -> 2
                    51 -> 1
                    else -> 3
                }
                operationType = 2
            }
            else -> {
                popOrderType = 4
                operationType = 1
            }
        }

        // Saved for setOpenDoublePlayResult, which runs later from a model callback and receives
        // none of these values. Each call overwrites the previous order's values.
        this.context = context
        this.gameId = gameId
        this.orderId = orderId

        // atView anchors the popup to the given view, with view mode on and no shadow. The
        // listener receives the context, game, order, this presenter, the activity and typeValue.
        val popView = XPopup.Builder(context)
            .atView(view)
            .isViewMode(true)
            .hasShadowBg(false)
            .asCustom(
                OrderOperationPop(
                    context,
                    posType = popOrderType,
                    orderType = operationType,
                    canDoublePlay = canDoublePlay,
                    operationType = OrderDetailPresenterOperationMoreListener(
                        context, gameId, orderId, this, activity, typeValue
                    )
                )
                    .setArrowWidth(XPopupUtils.dp2px(context, 12f))
            )

        popView.show()
    }

    /**
     * Written only by operationMore and read only by setOpenDoublePlayResult. The defaults are
     * null, 0 and an empty string.
     */
    private var context: Context? = null
    private var gameId : Int = 0
    private var orderId: String = ""
    /**
     * 弹窗 开启双排进行功能
     */
    fun showOpenDoubleRow(context: Context, gameId: Int, orderId: String) {
        val twoButDialog = CommonTwoButDialog(context, "双排未开启", "开启后才能进入下一步操作。双人排位功能可以帮助您找到同类订单代练打手，可以一起排位增加胜率。")
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("开启")
        // Turning double play on is left to OrderDetailPresenterOpenDoubleRowAction, which gets
        // the same context, game and order.
        twoButDialog.setSureAndCancelButOnClick(
            OrderDetailPresenterOpenDoubleRowAction(context, gameId, orderId),
            OrderDetailPresenterOpenDoubleRowCancelAction
        )
        twoButDialog.show()
    }

    /**
     * 弹出分享dialog
     */
    fun showShareDialog(context: Context, activity: Activity) {
        val shareDialog = ShareDialog(context, activity)
        // Config type 2 is passed to ShareDialog before it is shown.
        shareDialog.setShareConfigType(2)
        shareDialog.show()
    }
}
