/*
 * Presents the deposit and order-receiving screen. View calls go to PreStoreDepositModel, which
 * reports back through a PreStoreDepositHandler. The handler passes each result to the view, or
 * drops it when no view is attached. showOrderRecDialog does not use the model: it shows the
 * success dialog, routes the view by the button pressed, and stores the order locally.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.graphics.Color
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.order.OrderReceiveBeen
import com.dorvatra.acting_practice_100.been.sql_been.OrderTrainingTipBeen
import com.dorvatra.acting_practice_100.mvp.handler.PreStoreDepositHandler
import com.dorvatra.acting_practice_100.mvp.model.PreStoreDepositModel
import com.dorvatra.acting_practice_100.mvp.view.PreStoreDepositView
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.dialog.OrderReceiveSuccessDialog

class PreStoreDepositPresenter : BasePresenter<PreStoreDepositView>() {
    /**
     * Assigned once in init through createModel; getAccount and recAccount delegate to it.
     */
    private val preStoreDepositModel: PreStoreDepositModel
    private val preStoreDepositHandler: PreStoreDepositHandler
    fun getAccount(context: Context) {
        preStoreDepositModel.getAccount(context)
    }

    /**
     * Only the length is checked. A 5-character password such as "12345" shows the 6-digit prompt
     * and sends nothing. Any 6 or more characters, digits or not, go to the model with the id.
     */
    fun recAccount(context: Context, id: String, payPassword: String) {
        if (payPassword.length < 6) {
            if (view != null) {
                view!!.showToast("请输入6位数支付密码")
            }
            return
        }
        preStoreDepositModel.recAccount(context, id, payPassword)
    }

    /**
     * 显示接单成功Dialog
     */
    fun showOrderRecDialog(context: Context, type: Int, orderId: String) {
        // The lambda's dialog parameter shadows this local. A which of 1 opens double-row play for
        // type 1 or order detail for any other type; any other which finishes the receive flow.
        val dialog: OrderReceiveSuccessDialog =
            OrderReceiveSuccessDialog(context, "接单成功！", "") { dialog, which ->
                if (which == 1) {
                    if (type == 1) {
                        if (view != null) {
                            view!!.intentOpenDoubleRow(orderId)
                        }
                    } else {
                        if (view != null) {
                            view!!.intentOrderDetail(orderId)
                        }
                    }
                } else {
                    if (view != null) {
                        view!!.finishRecOrder()
                    }
                }


                //将订单保存起来
                val orderBean: OrderTrainingTipBeen =
                    OrderTrainingTipBeen()
                // This row is written whichever branch ran, even with no view attached, with
                // status -1 and isTip 0.
                orderBean.setId(orderId)
                orderBean.setStatus(-1)
                orderBean.setIsTip(0)
                // If getInstance() or its orderTrainingTip is null, the insert is skipped without
                // an error.
                DbManagerSingle.getInstance()?.orderTrainingTip?.insert(orderBean)
            }
        // Both branches set the same content text. Type 1 shows a child line suggesting double-row
        // play; other types hide and clear it and also set the text colour.
        if (type == 1) {
            dialog.sureText = "开启双排"
            dialog.setTextContent("1、除登录上号要验证码的问题可以联系号主，其他任何问题请和订单内发单者沟通，和号主达成的任何协议官方不认同。\n" +
                    "2、遇到密码错误、登录要验证、微信区订单都需要联系订单内的登录验证手机号码来协助登录。")
            dialog.setTextChildContentVisibility(true)
            dialog.setTextChildContent("您已成功接手订单，建议您开启双排和同段位订单代练一起排位，完成订单的效率会更高！")
        } else {
            dialog.sureText = "查看订单"
            dialog.setTextContent("1、除登录上号要验证码的问题可以联系号主，其他任何问题请和订单内发单者沟通，和号主达成的任何协议官方不认同。\n" +
                    "2、遇到密码错误、登录要验证、微信区订单都需要联系订单内的登录验证手机号码来协助登录。")
            dialog.setTextContentColor(Color.parseColor("#212121"))
            dialog.setTextChildContentVisibility(false)
            dialog.setTextChildContent("")
        }
        dialog.show()
    }

    /**
     * Both vals are assigned here. The handler is built before setModelHandler, so the model
     * receives a non-null handler.
     */
    init {
        preStoreDepositModel =
            createModel(PreStoreDepositModel())
        preStoreDepositHandler = object : PreStoreDepositHandler {
            override fun setAccountBalanceBeenH(data: Double) {
                if (view != null) {
                    view!!.setAccountBalanceBeenV(data)
                }
            }

            override fun showToast(msg: String) {
                if (view != null) {
                    view!!.showToast(msg)
                }
            }

            override fun setRecOrderResultBeenH(data: OrderReceiveBeen) {
                if (view != null) {
                    view!!.setRecOrderResultBeenV(data)
                }
            }
        }
        preStoreDepositModel.setModelHandler(preStoreDepositHandler)
    }
}
