/*
 * Presents a paged order list and a per-order action menu. List requests go straight to
 * OrderListModel, and the handler installed in init passes loaded pages and messages back to the
 * attached view, if there is one. operationMore shows an anchored popup and stores the context,
 * game id and order id of that order. It does this because the double-play check it can start
 * answers later through setOpenDoublePlayResult with only a Boolean. That result opens the
 * double-row screen or falls back to showOpenDoubleRow, so it needs an earlier operationMore call.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvatra.acting_practice_100.been.json.order.OrderListDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.OrderListHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderListModel
import com.dorvatra.acting_practice_100.mvp.view.OrderListView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountCustomOrderInfoActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountInfoActivity
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.ui.dialog.ShareDialog
import com.dorvatra.acting_practice_100.ui.pop.OrderOperationPop
import org.jetbrains.anko.internals.AnkoInternals

class OrderListPresenter : BasePresenter<OrderListView>() {
    val orderListModel = createModel(OrderListModel())

    /**
     * Set only by operationMore and read by the model handler; while it is still null, a
     * double-play result does nothing.
     */
    private var context: Context? = null
    /**
     * Holds the game and order of the latest operationMore call; a double-play result acts on
     * these values, whichever popup started the check.
     */
    private var gameId = 0
    private var orderId = ""

    init {
        orderListModel.setModelHandler(object : OrderListHandler {
            override fun setOrderListDataBeenH(been: OrderListDataBeen) {
                view?.setOrderListDataBeenV(been)
            }

            // True opens DoubleRowActivity directly with the stored ids; false shows the dialog
            // that offers to open it.
            override fun setOpenDoublePlayResult(result: Boolean) {
                if (result) {
                    context?.let {
                        AnkoInternals.internalStartActivity(
                            it, DoubleRowActivity::class.java, arrayOf(
                                "GameId" to gameId, "OrderId" to orderId
                            )
                        )
                    }
                } else {
                    context?.let { showOpenDoubleRow(it, gameId, orderId) }
                }
            }

            override fun showToast(msg: String) {
                view?.showToast(msg)
            }
        })
    }

    /**
     * Forwards the paging and filter arguments unchanged; the page arrives later through
     * setOrderListDataBeenH, not as a return value.
     */
    fun accountList(context: Context, pageSize: Int, pageIndex: Int, type: String, status: String) {
        orderListModel.accountList(context, pageSize, pageIndex, type, status)
    }

    fun operationMore(
        context: Context,
        activity: Activity,
        view: View,
        status: Int,
        orderType: String,
        canDoublePlay: Boolean,
        typeValue: Int,
        gameId: Int,
        orderId: String
    ) {
        // Map the order state to the popup's operation mode
        var operationType: Int = status
        // Worked mapping: orderType "1" gives mode 4 whatever the status is; otherwise status 51
        // gives 1, 1 gives 4, 2 gives 2, and any other value, such as 7, gives 3.
        if (orderType == "1") {
            operationType = 4
        } else {
            when (status) {
                51 -> operationType = 1
                1 -> operationType = 4
                2 -> operationType = 2
                else -> operationType = 3
            }
        }
        // Stored before the popup opens so that the asynchronous setOpenDoublePlayResult callback
        // can find the order that started the check.
        this.context = context
        this.gameId = gameId
        this.orderId = orderId
        // The popup is anchored to the tapped view with no shadow background; orderType must parse
        // as an Int, or toInt throws before anything is shown.
        val popup = XPopup.Builder(context)
            .atView(view)
            .isViewMode(true)
            .hasShadowBg(false)
            .asCustom(
                OrderOperationPop(context, operationType, orderType.toInt(), canDoublePlay, {
                    // For code 1, orderId must parse as a Long or toLong throws; code 3 returns at
                    // once, and its outcome arrives through setOpenDoublePlayResult.
                    when (it) {
                        //查看订单
                        1 -> AnkoInternals.internalStartActivity(
                            context, GameOrderDetailActivity::class.java, arrayOf(
                                "GameId" to gameId.toString(),
                                "GameItemId" to orderId.toLong()
                            )
                        )
                        //分享订单
                        2 -> showShareDialog(context, activity)
                        //开启双排
                        3 -> orderListModel.isOpenDoublePlay(context, orderId)
                        //再来一单
                        4 ->
                            if (typeValue == 1) {
                                // typeValue 1 opens the standard release screen and passes the
                                // type as GameTypeVal; these screens use the key GameID, while the
                                // double-row screen uses GameId.
                                AnkoInternals.internalStartActivity(
                                    context, ReleaseAccountInfoActivity::class.java, arrayOf(
                                        "GameID" to gameId.toString(),
                                        "GameTypeVal" to typeValue
                                    )
                                )
                            } else {
                                // Any other typeValue opens the custom-order release screen with
                                // fixed OrderType 1 and OrderTypeId -1, and typeValue itself is
                                // not passed.
                                AnkoInternals.internalStartActivity(
                                    context, ReleaseAccountCustomOrderInfoActivity::class.java, arrayOf(
                                        "GameID" to gameId.toString(),
                                        "OrderType" to 1,
                                        "OrderTypeId" to -1
                                    )
                                )
                            }
                    }
                }).setArrowWidth(XPopupUtils.dp2px(context, 12.0f))
            )
        popup.show()
    }

    /**
     * Also reached when the double-play check fails; confirming starts DoubleRowActivity with the
     * same extras as a successful check, and cancelling only closes the dialog.
     */
    fun showOpenDoubleRow(context: Context, gameId: Int, orderId: String) {
        val twoButDialog = CommonTwoButDialog(
            context,
            "双排未开启",
            "开启后才能进入下一步操作。双人排位功能可以帮助您找到同类订单代练打手，可以一起排位增加胜率。"
        )
        twoButDialog.setCancelButText("取消")
        twoButDialog.setSureButText("开启")
        twoButDialog.setSureAndCancelButOnClick({
            //开启
            AnkoInternals.internalStartActivity(
                context, DoubleRowActivity::class.java, arrayOf(
                    "GameId" to gameId,
                    "OrderId" to orderId
                )
            )
        }, {
            //取消
        })
        twoButDialog.show()
    }

    /**
     * Reached from popup selection 2; the share configuration type is always 2 from here.
     */
    fun showShareDialog(context: Context, activity: Activity) {
        val dialog = ShareDialog(context, activity)
        dialog.setShareConfigType(2)
        dialog.show()
    }
}
