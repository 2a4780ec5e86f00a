/*
 * Presenter for releasing an account order: it sends config, price, contact and save requests to
 * its model and shows two info dialogs. The init block registers an anonymous handler with the
 * model, and the model's results come back through that handler to the attached view. Before
 * saving, saveGameAccount checks the order's fields in a fixed order. The first failed check shows
 * a toast and returns. Only when every check passes does it copy the order attributes from
 * infoBaseBeen into a SaveGameAttrBeen, attach it to the order and call the model.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.util.UtilTools

import com.dorvatra.acting_practice_100.been.http.save_order.SaveGameAttrBeen
import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.PreferredPriceBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseAccountInfoBaseBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountOrderInfoHandler
import com.dorvatra.acting_practice_100.mvp.model.ReleaseAccountOrderInfoModel
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountOrderInfoView
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog
import com.dorvatra.acting_practice_100.util.ActingPracticeUtil

class ReleaseAccountOrderInfoPresenter : BasePresenter<ReleaseAccountOrderInfoView>() {
    /**
     * Built through createModel; it reports results only through the handler set on it in init.
     */
    private val releaseAccountInfoOrderModel: ReleaseAccountOrderInfoModel =
        createModel(ReleaseAccountOrderInfoModel())
    // 处理事件
    private val releaseAccountOrderInfoHandler = object : ReleaseAccountOrderInfoHandler {
        override fun getGameConfigBeenH(typeConfigBeen: GameConfigBeen) {
            view?.getGameConfigBeenV(typeConfigBeen)
        }

        override fun getPreferredPriceBeenH(been: PreferredPriceBeen) {
            view?.getPreferredPriceBeenV(been)
        }

        // The view is told the save finished without being given the result flag, so it gets the
        // same call whatever the value.
        override fun saveGameAccountResultH(result: Boolean) {
            view?.saveGameAccountResultView()
        }

        override fun getContactBeenH(been: ReleaseGetConcatBeen) {
            view?.getContactBeenV(been)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    /**
     * This must run after the handler property is set up. Kotlin runs initializers in the order
     * they are declared, and the handler is declared above, so it is already set here.
     */
    init {
        releaseAccountInfoOrderModel.setModelHandler(releaseAccountOrderInfoHandler)
    }

    /**
     * Description:  游戏配置接口
     */
    fun gameGameTypeConfig(context: Context, id: String) {
        releaseAccountInfoOrderModel.gameGameTypeConfig(context, id)
    }

    /**
     * Description:  计算价格接口
     */
    fun canUPrice(
        context: Context,
        id: String,
        infoBaseBeen: ReleaseAccountInfoBaseBeen
    ) {
        releaseAccountInfoOrderModel.canUPrice(context, id, infoBaseBeen)
    }

    /**
     * description：保存游戏账号接口
     */
    fun saveGameAccount(
        context: Context,
        orderInfo: SaveOrderInfoBeen,
        infoBaseBeen: ReleaseAccountInfoBaseBeen
    ) {
        // Order type 1 needs a non-empty account, a non-empty password and a valid login
        // verification phone. Any other type needs only a valid owner phone. For example, type 2
        // with an empty account still passes this block.
        when (orderInfo.orderType) {
            1 -> {
                if (TextUtils.isEmpty(orderInfo.account)) {
                    view?.showToast("请输入游戏账号")
                    return
                }
                if (TextUtils.isEmpty(orderInfo.pwd)) {
                    view?.showToast("请输入游戏密码")
                    return
                }
                if (!ActingPracticeUtil.isMobileExact(orderInfo.validPhone)) {
                    view?.showToast("请输入正确登录验证手机号")
                    return
                }
            }
            else -> {
                if (!ActingPracticeUtil.isMobileExact(orderInfo.validPhone)) {
                    view?.showToast("请输入正确号主手机号")
                    return
                }
            }
        }
        // These checks apply to every order type. Each one shows its own toast and returns before
        // any data is copied, so the model is never called with input that failed a check.
        if (!ActingPracticeUtil.isMobileExact(orderInfo.concatPhone)) {
            view?.showToast("请输入正确联系电话")
            return
        }
        if (!UtilTools.regexQQNumber(orderInfo.concatQQ)) {
            view?.showToast("请输入正确的QQ号")
            return
        }
        // 设置保存订单信息
        val been = SaveGameAttrBeen()
        been.appointHero = infoBaseBeen.appointHero // 英雄类型
        been.heroCount = infoBaseBeen.heroNum // 英雄个数
        been.mingwenLevel = infoBaseBeen.inscriptionLevelStr // 铭文等级
        been.startLevelId = infoBaseBeen.segmentPositionCurrentId // 开始段位id
        been.targetLevelId = infoBaseBeen.segmentPositionTargetId // 目标段位id
        been.type = infoBaseBeen.orderType
        been.startScore = infoBaseBeen.currentFraction // 当前分数
        been.targetScore = infoBaseBeen.targetFraction // 目标分数
        been.startZl = infoBaseBeen.currentFightingCapacity
        been.targetZl = infoBaseBeen.targetFightingCapacity
        // The attributes, area id and order type id are all set on orderInfo before the model
        // call, so the request carries them.
        orderInfo.attrObj = been
        // 设置分区id
        orderInfo.areaId = infoBaseBeen.gameAreaId
        // 设置订单类型id
        orderInfo.orderTypeId = infoBaseBeen.orderTypeId
        releaseAccountInfoOrderModel.saveGameAccount(context, orderInfo)
    }

    /**
     * descripton: 联系方式接口
     */
    fun getConcat(context: Context) {
        releaseAccountInfoOrderModel.getConcat(context)
    }

    /**
     * description: 展示安全保证金弹框
     */
    fun showSecurityDepositDialog(context: Context) {
        // The dialog is built with the given context and shown at once. Nothing is kept, so each
        // call opens a new dialog.
        CommonCenterOneButDialog(
            context, "什么是安全保证金?",
            "安全保证金是对发单者游戏账号安全进行一种保障，接单者接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给发单者。\n" +
                    "涉及安全保证金的情况:\n" +
                    "①游戏内虚拟物品的安全(包括接单者代练期间获得的金币点券)；\n" +
                    "②私自联系或者回复号主以及号主好友；\n" +
                    "③使用第三方软件或非法手段代练带来的风险\n" +
                    "④账号密码的安全信息；\n" +
                    "⑤原游戏角色经验，胜点，净胜场数经代练服后不增反减。",
            "好的"
        ).show()
    }

    /**
     *@function：展示效率保证金弹框
     */
    fun showEfficiencyMarginDialog(context: Context) {
        CommonCenterOneButDialog(
            context, "什么是效率保证金？",
            "效率保证金是对发单者发布的代练要求进行 一种效率保障， " +
                    "接单者代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给发单者。\n" +
                    "涉及效率保证金的情况:\n" +
                    "①进度与时间问题(超时、时间进度不成正比、代练时限过四分之一进度未达五分之一)；\n" +
                    "②接手订单3小时内未开始代练；\n" +
                    "③代练中停滞18小时以上未进行代练且进度时间严重不成正比；\n" +
                    "④正常提交异常且发单者处理好后，接单者超过12小时未继续代练；\n" +
                    "⑤接单者在代练中未及时上传截图，首图完单图5元/张；\n" +
                    "⑥接单者原因撤单或提交异常终止代练(如:发单者我有事要撤单，你不同意的话我再取消撤销继续代练，此类也视为中途撤单。)",
            "好的"
        ).show()
    }
}
