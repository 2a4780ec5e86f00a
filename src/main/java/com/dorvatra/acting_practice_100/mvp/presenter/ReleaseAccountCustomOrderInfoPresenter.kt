/*
 * Validates and submits the information for a game-account order, and loads game configuration,
 * regional service, contact and order-detail data through a model. It also shows two dialogs with
 * fixed explanatory text. The presenter creates the model and gives it an anonymous handler in
 * init. Each handler callback except singleHandler passes its result straight on to the attached
 * view. Every view call uses a safe call, so messages and results that arrive while no view is
 * attached are dropped.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.util.UtilTools

import com.dorvatra.acting_practice_100.been.http.save_order.SaveOrderInfoBeen
import com.dorvatra.acting_practice_100.been.json.ReleaseGetConcatBeen
import com.dorvatra.acting_practice_100.been.json.game_config.GameConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.PublishAccountDetailBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountCustomOrderInfoHandler
import com.dorvatra.acting_practice_100.mvp.model.ReleaseAccountCustomOrderInfoModel
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountCustomOrderInfoView
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog

/**
 * 下单填写信息类
 */
class ReleaseAccountCustomOrderInfoPresenter:BasePresenter<ReleaseAccountCustomOrderInfoView>(){

    /**
     * Declared before the handler and the init block, so the model exists when setModelHandler
     * attaches the handler to it.
     */
    private val customOrderInfoModel = createModel(ReleaseAccountCustomOrderInfoModel())



    /**
     * Kotlin runs property initializers and init blocks in declaration order. This object must
     * stay above the init block, or setModelHandler would be called before the handler is
     * assigned.
     */
    private val customOrderInfoHandler:ReleaseAccountCustomOrderInfoHandler = object :
        ReleaseAccountCustomOrderInfoHandler{

        override fun getRegionalServiceBeenH(been: RegionalServiceBeen) {view?.getRegionalServiceBeenV(been)}

        override fun getGameConfigBeenH(typeConfigBeen: GameConfigBeen) {
            view?.getGameConfigBeenV(typeConfigBeen)
        }

        override fun getContactBeenH(been: ReleaseGetConcatBeen) {
            view?.getContactBeenV(been)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

        override fun saveGameAccountResultH(result: Boolean) {
            view?.saveGameAccountResultV(result)
        }

        // Unlike the other callbacks, this one does not reach the view; it only runs the
        // interface's own implementation.
        override fun singleHandler(msg: String, result: Boolean) {
            super.singleHandler(msg, result)
        }

        override fun getPublishAccountDetailBeenH(been: PublishAccountDetailBeen) {
            view?.getPublishAccountDetailBeenV(been)
        }
    }

    init {
        customOrderInfoModel.setModelHandler(customOrderInfoHandler)
    }

    /**
     * 获取当前游戏的游戏代练配置
     */
    fun gameGameTypeConfig(context: Context, id: String)= customOrderInfoModel.gameGameTypeConfig(context, id)

    /**
     * 保存游戏信息，验证
     */
    fun saveGameAccount(context: Context, orderInfo:SaveOrderInfoBeen){
        // Account and password are required only when orderType is 1. For example, an order with
        // orderType 2 and an empty account goes straight to the QQ check.
        if (orderInfo.orderType == 1){//验证账号密码
            if (TextUtils.isEmpty(orderInfo.account)){
                view?.showToast("请输入游戏账号")
                return
            }
            if (TextUtils.isEmpty(orderInfo.pwd)){
                view?.showToast("请输入游戏密码")
                return
            }
       }

        // The QQ check applies to every order type. Each failed check shows one toast and returns,
        // so the model is called only when all checks pass.
        if (!UtilTools.regexQQNumber(orderInfo.concatQQ)

        ){
            view?.showToast("请输入正确的QQ号")
            return
        }
        customOrderInfoModel.saveGameAccount(context, orderInfo)
    }

    /**
     * 获取联系方式
     */
    fun getConcat(context: Context)= customOrderInfoModel.getConcat(context)

    /**
     * 获取发单详情
     */
    fun publishAccountDetail(context: Context, id:String)= customOrderInfoModel.publishAccountDetail(context, id)

    /**
     * 显示安全保证金dialog
     */
    fun showSecurityDepositDialog(context: Context){
        // A new dialog is built and shown on each call, and its title, body and button text are
        // fixed.
        val dialog = CommonCenterOneButDialog(context, "什么是安全保证金?",
                "" +
                        "安全保证金是对发单者游戏账号安全进行一种保障，接单者接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给发单者。\n" +
                        "涉及安全保证金的情况:\n" +
                        "①游戏内虚拟物品的安全(包括接单者代练期间获得的金币点券)；\n" +
                        "②私自联系或者回复号主以及号主好友；\n" +
                        "③使用第三方软件或非法手段代练带来的风险\n" +
                        "④账号密码的安全信息；\n" +
                        "⑤原游戏角色经验，胜点，净胜场数经代练服后不增反减。",
                "好的"
            )
        dialog.show()
    }


    /**
     * 显示效率保证金dialog
     */
    fun showEfficiencyMarginDialog(context: Context){
        val dialog = CommonCenterOneButDialog(context, "什么是效率保证金？",

            "效率保证金是对发单者发布的代练要求进行 一种效率保障， 接单者代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给发单者。\n" +
                    "涉及效率保证金的情况:\n" +
                    "①进度与时间问题(超时、时间进度不成正比、代练时限过四分之一进度未达五分之一)；\n" +
                    "②接手订单3小时内未开始代练；\n" +
                    "③代练中停滞18小时以上未进行代练且进度时间严重不成正比；\n" +
                    "④正常提交异常且发单者处理好后，接单者超过12小时未继续代练；\n" +
                    "⑤接单者在代练中未及时上传截图，首图完单图5元/张；\n" +
                    "⑥接单者原因撤单或提交异常终止代练(如:发单者我有事要撤单，你不同意的话我再取消撤销继续代练。此类也视为中途撤单。)",
            "好的")
        dialog.show()
    }
}
