/*
 * Connects the game order detail screen to GameOrderDetailModel. Caller actions are passed to the
 * model, and the model reports back through an anonymous handler that relays each result to the
 * view. Every relay uses `view?.`, so a result that arrives while no view is attached is dropped.
 * The presenter also builds dialogs itself: cancelling a collection needs a confirmation first,
 * the deposit dialogs only explain, and the receipt reminder is skipped when either a stored flag
 * or an app-wide flag is set.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.been.json.game_order_detail.GameOrderDetailDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.GameOrderDetailHandler
import com.dorvatra.acting_practice_100.mvp.model.GameOrderDetailModel
import com.dorvatra.acting_practice_100.mvp.view.GameOrderDetailView
import com.dorvatra.acting_practice_100.ui.activity.use.AccountRechargeActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetPayPasswordActivity
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.ui.dialog.ReceiptReminderDialog
import com.dorvatra.acting_practice_100.util.MMKVUtil

import org.jetbrains.anko.startActivity

class GameOrderDetailPresenter :
        BasePresenter<GameOrderDetailView>()
{
    
    /**
     * Kotlin runs property initializers and init blocks from top to bottom, so this field and the
     * handler below must be declared before the init block that links them.
     */
    private val gameOrderDetailModel=
            createModel(GameOrderDetailModel())


    /**
     * Each callback only forwards to the view's matching method. Any decision about what to show
     * is made by the view, or by this presenter's own dialog methods.
     */
    private val gameOrderDetailHandler=object :GameOrderDetailHandler
    {
        override fun setGameOrderDetailDataBeenH(been: GameOrderDetailDataBeen)
        {
            view?.setGameOrderDetailDataBeenView(been)
        }

        override fun addCollectionResultH(result: Boolean, collectionType: Int)
        {
            view?.addCollectionResultView(result,collectionType)
        }

        override fun intentNoAccountBalance()
        {
            view?.intentNoAccountBalanceV()
        }

        override fun noSetPayPasswordH()
        {
            view?.noSetPayPasswordV()
        }

        override fun intentDepositActivityH()
        {
            view?.intentDepositActivityV()
        }

        override fun showToast(msg: String)
        {
            view?.showToast(msg)
        }
    }

    /**
     * Registers the handler once, at construction, so model callbacks reach the view from the
     * first request on. Moving this block above the two fields would pass them while they are
     * still unset.
     */
    init
    {
        gameOrderDetailModel.setModelHandler(gameOrderDetailHandler)
    }

    fun accountDetail(context: Context,id:String,gameId:String)
    {
        gameOrderDetailModel.accountDetail(context,id,gameId)
    }

    fun addBrowseHis(context: Context,gameAccountId: String)
    {
        gameOrderDetailModel.addBrowseHis(context,gameAccountId)
    }

    fun addCollect(context: Context,id: String)
    {
        gameOrderDetailModel.addCollect(context,id)
    }

    /**
     * Unlike addCollect, this asks the user first. The model is only called from the confirm
     * callback, and the cancel callback does nothing.
     */
    fun cancelCollect(context: Context,id: String)
    {
        val cancelCollectionDialog=CommonTwoButDialog(context,"取消收藏提示","是否取消收藏？")
        cancelCollectionDialog.setCancelButText("取消")
        cancelCollectionDialog.setSureButText("确定")
        cancelCollectionDialog.setSureAndCancelButOnClick(
                {
                    gameOrderDetailModel.cancelCollect(context,id)
                },
                {

                }
        )

        cancelCollectionDialog.show()

    }

    fun recAccountCheck(context: Context,id: String)
    {
        gameOrderDetailModel.recAccountCheck(context,id)
    }

    /**
     * Information only: the dialog's one button has no callback attached here, so showing it
     * changes no state.
     */
    fun showSecurityDepositDialog(context: Context)
    {
        val securityDepositDialog=CommonCenterOneButDialog(
                context,
                "什么是安全保证金?",
                "安全保证金是对发单者游戏账号安全进行一种保障，接单者接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给发单者。\n" +
                        "涉及安全保证金的情况:\n" +
                        "①游戏内虚拟物品的安全(包括接单者代练期间获得的金币点券)；\n" +
                        "②私自联系或者回复号主以及号主好友；\n" +
                        "③使用第三方软件或非法手段代练带来的风险\n" +
                        "④账号密码的安全信息；\n" +
                        "⑤原游戏角色经验，胜点，净胜场数经代练服后不增反减。",
                "好的")

        securityDepositDialog.show()

    }

    /**
     * Like the security deposit dialog, this only explains the terms and triggers no model call.
     */
    fun showEfficiencyMarginDialog(context: Context)
    {
        val efficiencyMarginDialog=CommonCenterOneButDialog(
                context,
                "什么是效率保证金？",
                "效率保证金是对发单者发布的代练要求进行 一种效率保障， 接单者代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给发单者。\n" +
                        "涉及效率保证金的情况:\n" +
                        "①进度与时间问题(超时、时间进度不成正比、代练时限过四分之一进度未达五分之一)；\n" +
                        "②接手订单3小时内未开始代练；\n" +
                        "③代练中停滞18小时以上未进行代练且进度时间严重不成正比；\n" +
                        "④正常提交异常且发单者处理好后，接单者超过12小时未继续代练；\n" +
                        "⑤接单者在代练中未及时上传截图，首图完单图5元/张；\n" +
                        "⑥接单者原因撤单或提交异常终止代练(如:发单者我有事要撤单，你不同意的话我再取消撤销继续代练，此类也视为中途撤单。)",
                "好的")

        efficiencyMarginDialog.show()
    }


    /**
     * Chooses between running receiptSure at once and showing the reminder first. For example, if
     * the stored flag is false and the app flag is true, receiptSure runs with no dialog. Neither
     * flag is written in this method.
     */
    fun showReceiptReminderDialog(context: Context,receiptSure:()->Unit)
    {
        // A missing key reads as false, so an install that has never stored the flag falls through
        // to the app-wide check.
        if (MMKVUtil.getMKV().getBoolean("ReceiptReminderIsShow",false))
        {
            receiptSure()
        }else
        {
            if (ActingPracticeApp.
                            instance().ReceiptReminderShowDialog)
            {
                receiptSure()
            }else
            {
                // receiptSure is handed to the dialog rather than called here, so it only runs if
                // the dialog invokes it.
                val receiptReminderDialog=ReceiptReminderDialog(
                        context,
                        "接单提醒",
                        "请仔细阅读接单提醒\n\n" +
                                "1.预存接单保证金\n\n" +
                                "2.接单并冻结保证金\n\n" +
                                "3.登号并保存游戏初始天梯排行截图发\n\n" +
                                "4.返回代练100分上传游戏截图\n\n" +
                                "5.开始代练\n\n" +
                                "6.上传完成图并完成订单\n\n" +
                                "7.解冻保证金并获得代练费\n\n" +
                                "8.提现",
                        "了解",
                        receiptSure
                )

                receiptReminderDialog.show()
            }
        }


    }

    /**
     * The confirm button opens SetPayPasswordActivity through Anko with no extras, and the cancel
     * callback does nothing.
     */
    fun showNoPayPasswordSet(context: Context)
    {
        val noPayPasswordSetDialog=CommonTwoButDialog(
                context,
                "支付密码未设置！",
                "接单时需要预存保证金，涉及资金冻结，因此，您需要先设置支付密码才能进行下一步操作。"
        )
        noPayPasswordSetDialog.setCancelButText("取消")
        noPayPasswordSetDialog.setSureButText("去设置")
        noPayPasswordSetDialog.setSureAndCancelButOnClick(
                {
                    context.startActivity<SetPayPasswordActivity>()
                },
                {

                }
        )

        noPayPasswordSetDialog.show()
    }

    /**
     * Built like the pay-password dialog, except that confirm opens AccountRechargeActivity.
     */
    fun showNoAccountBalance(context: Context)
    {
        val noAccountBalanceDialog=CommonTwoButDialog(
                context,
                "您的账户余额不足",
                "接单时需要预存保证金，接单后平台会冻结保证金，当您完成订单后我们会解冻保证金，并将代练费发到您的账户。"
        )

        noAccountBalanceDialog.setCancelButText("放弃")
        noAccountBalanceDialog.setSureButText("去设置")
        noAccountBalanceDialog.setSureAndCancelButOnClick(
                {
                    context.startActivity<AccountRechargeActivity>()
                },
                {

                }
        )

        noAccountBalanceDialog.show()
    }

}
