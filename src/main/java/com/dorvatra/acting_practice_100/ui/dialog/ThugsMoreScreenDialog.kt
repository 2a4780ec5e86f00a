/*
 * Builds a right-side filter dialog with four groups of preset ranges, shows them in a
 * RecyclerView through SpecialOfferScreenAdapter, and hands the group list back to the caller. On
 * first use, initView builds the groups; if a list was supplied through setSpecialOfferList before
 * initView runs, that list is reused with its selections intact. The caller gets the list through
 * the listSpecial receiver lambda, so it can keep the list and pass it back on a later dialog. The
 * reset button edits the shared item objects in place, and the confirm button passes six stored
 * strings to the callback registered with getLowAndHighPrice.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.CommonUtil
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import com.dorvatra.acting_practice_100.ui.adapter.SpecialOfferScreenAdapter

/**
 * listSpecial is called with the group list as its receiver each time wzScreenData finishes. The
 * caller sees the same list instance that the adapter shows, not a copy.
 */
class ThugsMoreScreenDialog(
    context: Context,
    var listSpecial: MutableList<ScreenSellerRentalManagementBeen>.() -> Unit
) :
    BaseDialog(context, R.style.CustomDialogAndAnimTransX) {

    /**
     * Confirm callback that takes six strings in the order low price, high price, start level,
     * target level, hacking, order type. It stays null until getLowAndHighPrice is called, and
     * then the confirm button only dismisses.
     */
    private var priceScreen: (
        (
        lowPrice: String,
        highPrice: String,
        startLevel: String,
        targetLevel: String,
        hacking: String,
        orderType: String
    ) -> Unit
    )? =
        null
    private var mAdapter: SpecialOfferScreenAdapter? = null
    /**
     * Backing list for the adapter and for listSpecial. setSpecialOfferList replaces it, which
     * only has an effect if that happens before initView calls wzScreenData.
     */
    private var list = mutableListOf<ScreenSellerRentalManagementBeen>()
    /**
     * These six strings start empty and are what the confirm button hands to priceScreen, in the
     * order the callback declares.
     */
    private var startLevel = ""
    private var targetLevel = ""
    private var lowPrice = ""
    private var highPrice = ""
    private var hacking = ""
    private var orderType = ""

    override fun initDialogLayout() = R.layout.dialog_special_offer_screen

    override fun initView() {
        // The dialog is placed with right gravity and a 20dp value converted to pixels through
        // CommonUtil.dip2px.
        initLocation(Gravity.RIGHT, 0, CommonUtil.dip2px(context, 20f), -1)
        setCanceledOnTouchOutside(true)
        mAdapter = SpecialOfferScreenAdapter(context)
        // The same RecyclerView is looked up twice, once to attach the adapter and once to give it
        // a vertical LinearLayoutManager.
        findViewById<RecyclerView>(R.id.llScreenContent).adapter = mAdapter
        findViewById<RecyclerView>(R.id.llScreenContent).layoutManager =
            LinearLayoutManager(context)
        wzScreenData()
        // Reset clears each group's custom min and max text and reselects only the first child of
        // each group. In every group built here, the first child is the one with bounds -1/-1. The
        // dialog stays open and no callback fires.
        findViewById<AppCompatButton>(R.id.butReset).onClick {
            list.forEach {
                it.rangePriceMin = ""//清空自定义范围
                it.rangePriceMax = ""
                // screenContentList and screenContentListMore point to the same MutableList, so
                // resetting isChoice through screenContentListMore also changes what
                // screenContentList shows.
                it.screenContentListMore?.let { screen ->
                    for (index in 0 until screen.size) {
                        // For a group of six children this sets index 0 to true and indexes 1 to 5
                        // to false, so only one entry per group is selected after reset.
                        screen[index].isChoice = index == 0
                    }
                }
            }
            // The items are changed in place rather than replaced, so the adapter needs a full
            // refresh to redraw the selection marks and the cleared range fields.
            mAdapter?.notifyDataSetChanged()
        }
        // Confirm reads the six fields as they are at that moment, then dismisses. It does not
        // read the selections in list.
        findViewById<AppCompatButton>(R.id.butSure).onClick {
            priceScreen?.invoke(lowPrice, highPrice, startLevel, targetLevel, hacking, orderType)
            dismiss()
        }
    }

    /**
     * Either reuses a list supplied earlier or builds four groups in a fixed order: receive count
     * (type 1), cancel count (type 2), efficiency (type 3) and followers (type 2). In both cases
     * it publishes the list to the adapter and to listSpecial.
     */
    private fun wzScreenData(){
        // A non-empty list can only come from setSpecialOfferList, and reusing it keeps the user's
        // earlier choices and custom ranges.
        if (list.size > 0) {
            mAdapter?.setNewInstance(list)
            listSpecial(list)
            return
        }

        list.clear()

        //接手订单数
        val receiveOrderType =  ScreenSellerRentalManagementBeen()
        receiveOrderType.isOpenMoreChoice = false
        receiveOrderType.screenContentTitle = "接手订单数"
        receiveOrderType.rangeMinEditHint = "自定义最低数量"
        receiveOrderType.rangeMaxEditHint = "自定义最高数量"
        // screenItemType is a plain number the adapter reads. Two groups share type 2, so the type
        // alone does not identify a group.
        receiveOrderType.screenItemType = 1
        val receiveOrderChildBeens = mutableListOf<ScreenContentBeen>()
        val allHandsOrders = ScreenContentBeen()
        allHandsOrders.screenName = "不限"
        // The catch-all first option uses -1 for both bounds and is the only child that starts
        // selected.
        allHandsOrders.rangePriceMin = "-1"
        allHandsOrders.rangePriceMax = "-1"
        allHandsOrders.isChoice = true
        receiveOrderChildBeens.add(allHandsOrders)
        val handsOrders1 = ScreenContentBeen()
        handsOrders1.screenName = "0~10单"
        handsOrders1.rangePriceMin = "1"
        handsOrders1.rangePriceMax = "10"
        receiveOrderChildBeens.add(handsOrders1)
        val handsOrders2 = ScreenContentBeen()
        handsOrders2.screenName = "11~50单"
        handsOrders2.rangePriceMin = "11"
        handsOrders2.rangePriceMax = "50"
        receiveOrderChildBeens.add(handsOrders2)
        val handsOrders3 = ScreenContentBeen()
        handsOrders3.screenName = "51~100单"
        handsOrders3.rangePriceMin = "51"
        handsOrders3.rangePriceMax = "100"
        receiveOrderChildBeens.add(handsOrders3)
        val handsOrders4 = ScreenContentBeen()
        handsOrders4.screenName = "101~200单"
        handsOrders4.rangePriceMin = "101"
        handsOrders4.rangePriceMax = "200"
        receiveOrderChildBeens.add(handsOrders4)
        val handsOrders5 = ScreenContentBeen()
        handsOrders5.screenName = "200单以上"
        handsOrders5.rangePriceMin = "200"
        // The open-ended last option uses Integer.MAX_VALUE as its upper bound, which becomes
        // "2147483647". Its lower bound "200" is the same as the upper bound of the option before
        // it.
        handsOrders5.rangePriceMax = Integer.MAX_VALUE.toString()
        receiveOrderChildBeens.add(handsOrders5)
        receiveOrderType.screenContentList = receiveOrderChildBeens
        // Both fields get the same list object, which the reset logic relies on.
        receiveOrderType.screenContentListMore = receiveOrderChildBeens
        // Setting isScreenRangeEdit to true, together with the two hints, gives this group the
        // custom min/max input.
        receiveOrderType.isScreenRangeEdit = true
        list.add(receiveOrderType)

        //撤销订单数
        cancelOrderNumData()
        //订单效率
        efficiencyOrderNumData()
        //被关注
        beFollowNumData()

        // Both paths end the same way: the adapter gets the list first, then the caller receives
        // it through listSpecial.
        mAdapter?.setNewInstance(list)
        listSpecial(list)
    }

    // 撤销订单数
    private fun cancelOrderNumData(){
        //撤销订单数
        val cancelOrderType =  ScreenSellerRentalManagementBeen()
        cancelOrderType.isOpenMoreChoice = false
        cancelOrderType.screenContentTitle = "撤销订单数"
        cancelOrderType.rangeMinEditHint = "自定义最低数量"
        cancelOrderType.rangeMaxEditHint = "自定义最高数量"
        cancelOrderType.screenItemType = 2
        val cancelOrderBeens = mutableListOf<ScreenContentBeen>()
        val cancelOrder = ScreenContentBeen()
        cancelOrder.screenName = "不限"
        cancelOrder.rangePriceMin = "-1"
        cancelOrder.rangePriceMax = "-1"
        cancelOrder.isChoice = true
        cancelOrderBeens.add(cancelOrder)
        val cancelOrder1 = ScreenContentBeen()
        cancelOrder1.screenName = "0~10单"
        cancelOrder1.rangePriceMin = "1"
        cancelOrder1.rangePriceMax = "10"
        cancelOrderBeens.add(cancelOrder1)
        val cancelOrder2 = ScreenContentBeen()
        cancelOrder2.screenName = "11~50单"
        cancelOrder2.rangePriceMin = "11"
        cancelOrder2.rangePriceMax = "50"
        cancelOrderBeens.add(cancelOrder2)
        val cancelOrder3 = ScreenContentBeen()
        cancelOrder3.screenName = "51~100单"
        cancelOrder3.rangePriceMin = "51"
        cancelOrder3.rangePriceMax = "100"
        cancelOrderBeens.add(cancelOrder3)
        val cancelOrder4 = ScreenContentBeen()
        cancelOrder4.screenName = "101~200单"
        cancelOrder4.rangePriceMin = "101"
        cancelOrder4.rangePriceMax = "200"
        cancelOrderBeens.add(cancelOrder4)
        val cancelOrder5 = ScreenContentBeen()
        cancelOrder5.screenName = "200单以上"
        cancelOrder5.rangePriceMin = "200"
        cancelOrder5.rangePriceMax = Integer.MAX_VALUE.toString()
        cancelOrderBeens.add(cancelOrder5)
        cancelOrderType.screenContentList = cancelOrderBeens
        cancelOrderType.screenContentListMore = cancelOrderBeens
        cancelOrderType.isScreenRangeEdit = true
        list.add(cancelOrderType)
    }

    // 订单效率
    private fun efficiencyOrderNumData(){
        //订单效率
        val efficiencyOrderType =  ScreenSellerRentalManagementBeen()
        efficiencyOrderType.isOpenMoreChoice = false
        efficiencyOrderType.screenContentTitle = "订单效率"
        efficiencyOrderType.screenItemType = 3
        val efficiencyOrderBeens = mutableListOf<ScreenContentBeen>()
        val efficiencyOrder5 = ScreenContentBeen()
        efficiencyOrder5.screenName = "不限"
        efficiencyOrder5.rangePriceMin = "-1"
        efficiencyOrder5.rangePriceMax = "-1"
        efficiencyOrder5.isChoice = true
        efficiencyOrderBeens.add(efficiencyOrder5)
        val efficiencyOrder = ScreenContentBeen()
        // Every percentage band has an upper bound of 100. The "100%" entry has min equal to max,
        // at 100, and the others run from their threshold up to 100, e.g. 80 to 100.
        efficiencyOrder.screenName = "100%"
        efficiencyOrder.rangePriceMin = "100"
        efficiencyOrder.rangePriceMax = "100"
        efficiencyOrderBeens.add(efficiencyOrder)
        val efficiencyOrder1 = ScreenContentBeen()
        efficiencyOrder1.screenName = "90%以上"
        efficiencyOrder1.rangePriceMin = "90"
        efficiencyOrder1.rangePriceMax = "100"
        efficiencyOrderBeens.add(efficiencyOrder1)
        val efficiencyOrder2 = ScreenContentBeen()
        efficiencyOrder2.screenName = "80%以上"
        efficiencyOrder2.rangePriceMin = "80"
        efficiencyOrder2.rangePriceMax = "100"
        efficiencyOrderBeens.add(efficiencyOrder2)
        val efficiencyOrder3 = ScreenContentBeen()
        efficiencyOrder3.screenName = "60%以上"
        efficiencyOrder3.rangePriceMin = "60"
        efficiencyOrder3.rangePriceMax = "100"
        efficiencyOrderBeens.add(efficiencyOrder3)
        val efficiencyOrder4 = ScreenContentBeen()
        efficiencyOrder4.screenName = "20%以上"
        efficiencyOrder4.rangePriceMin = "20"
        efficiencyOrder4.rangePriceMax = "100"
        efficiencyOrderBeens.add(efficiencyOrder4)
        efficiencyOrderType.screenContentList = efficiencyOrderBeens
        efficiencyOrderType.screenContentListMore = efficiencyOrderBeens
        list.add(efficiencyOrderType)
    }

    // 被关注
    private fun beFollowNumData(){
        //被关注
        val beFollowType =  ScreenSellerRentalManagementBeen()
        beFollowType.isOpenMoreChoice = false
        beFollowType.screenContentTitle = "被关注"
        beFollowType.rangeMinEditHint = "自定义最低数量"
        beFollowType.rangeMaxEditHint = "自定义最高数量"
        beFollowType.screenItemType = 2
        val beFollowBeens = mutableListOf<ScreenContentBeen>()
        val beFollowOrderAll = ScreenContentBeen()
        beFollowOrderAll.screenName = "不限"
        beFollowOrderAll.rangePriceMin = "-1"
        beFollowOrderAll.rangePriceMax = "-1"
        beFollowOrderAll.isChoice = true
        beFollowBeens.add(beFollowOrderAll)
        val beFollowOrder = ScreenContentBeen()
        beFollowOrder.screenName = "0~10人"
        beFollowOrder.rangePriceMin = "1"
        beFollowOrder.rangePriceMax = "10"
        beFollowBeens.add(beFollowOrder)
        val beFollowOrder1 = ScreenContentBeen()
        beFollowOrder1.screenName = "11~50人"
        beFollowOrder1.rangePriceMin = "11"
        beFollowOrder1.rangePriceMax = "50"
        beFollowBeens.add(beFollowOrder1)
        val beFollowOrder2 = ScreenContentBeen()
        beFollowOrder2.screenName = "51~100人"
        beFollowOrder2.rangePriceMin = "51"
        beFollowOrder2.rangePriceMax = "100"
        beFollowBeens.add(beFollowOrder2)
        val beFollowOrder3 = ScreenContentBeen()
        beFollowOrder3.screenName = "101~200人"
        beFollowOrder3.rangePriceMin = "101"
        beFollowOrder3.rangePriceMax = "200"
        beFollowBeens.add(beFollowOrder3)
        val beFollowOrder4 = ScreenContentBeen()
        beFollowOrder4.screenName = "200人以上"
        beFollowOrder4.rangePriceMin = "200"
        beFollowOrder4.rangePriceMax = Integer.MAX_VALUE.toString()
        beFollowBeens.add(beFollowOrder4)
        beFollowType.screenContentList = beFollowBeens
        beFollowType.screenContentListMore = beFollowBeens
        beFollowType.isScreenRangeEdit = true
        list.add(beFollowType)
    }

    /**
     * Stores the confirm callback. It must be set before the confirm button is pressed, or the tap
     * only dismisses the dialog.
     */
    fun getLowAndHighPrice(priceScreen: (String, String, String, String, String, String) -> Unit) {
        this.priceScreen = priceScreen
    }

    /**
     * Replaces the backing list. wzScreenData only reuses the new list if this runs before
     * initView.
     */
    fun setSpecialOfferList(list: MutableList<ScreenSellerRentalManagementBeen>) {
        this.list = list
    }
}
