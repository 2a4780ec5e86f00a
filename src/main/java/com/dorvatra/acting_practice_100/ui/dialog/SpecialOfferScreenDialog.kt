/*
 * Shows a filter panel anchored to the right, whose option groups come from one shared list that
 * SpecialOfferScreenAdapter draws. initView attaches the adapter and buttons, then wzScreenData
 * either reuses a list passed through setSpecialOfferList or builds new groups from the option
 * lists given to the setters. Those setters therefore only matter if called before initView runs.
 * Reset selects the first option in every group. Confirm copies the chosen options into six string
 * fields, passes them to the callback set by getLowAndHighPrice, and dismisses the dialog.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.CommonUtil
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.home.OsIspListBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import com.dorvatra.acting_practice_100.ui.adapter.SpecialOfferScreenAdapter
import kotlinx.android.synthetic.main.dialog_special_offer_screen.*

class SpecialOfferScreenDialog(
    context: Context,
    var gameTypeVal: Int = 1,
    var listSpecial: (MutableList<ScreenSellerRentalManagementBeen>) -> Unit
) : BaseDialog(context, R.style.CustomDialogAndAnimTransX) {

    // Filter groups in display order. Each group's screenItemType decides which result field its
    // chosen option fills on confirm: 1 price, 2 start level, 3 target level, 4 order type, 5
    // player requirement.
    private var list: MutableList<ScreenSellerRentalManagementBeen> =
        ArrayList() //筛选条件

    private var osIspList: MutableList<OsIspListBeen> = ArrayList()

    override fun initDialogLayout(): Int {
        return R.layout.dialog_special_offer_screen
    }

    override fun initView() {
        initLocation(Gravity.RIGHT, 0, CommonUtil.dip2px(context, 20f), -1)
        setCanceledOnTouchOutside(true)
        // mAdapter is only assigned here, so every mAdapter?. call made before this point does
        // nothing.
        mAdapter = SpecialOfferScreenAdapter(context)
        llScreenContent.adapter = mAdapter
        val ll_manager = LinearLayoutManager(context)
        llScreenContent.layoutManager = ll_manager
        // Must run after the adapter is attached; otherwise setNewInstance is skipped by the safe
        // call and the groups never appear.
        wzScreenData()
        butReset.onClick {//重置按钮
            for (i in list.indices) {
                // Clears the typed price range, so the next confirm falls back to the chosen price
                // option.
                list[i].rangePriceMin = ""//清空自定义价格
                list[i].rangePriceMax = ""
                val item = list[i].screenContentListMore
                item?.let {
                    if (it.size > 0) {
                        for (index in it.indices) {
                            // Only index 0 stays selected. A price group goes back to 不限 (-1/-1),
                            // and each level or type group goes back to its first entry. Empty
                            // groups are skipped by the size check.
                            it[index].isChoice = index == 0
                        }
                    }
                }


            }
            // The option objects were changed in place, so the whole list must be redrawn.
            mAdapter?.notifyDataSetChanged()
        }
        butSure.onClick { //确定按钮
            // Selections are read only when gameTypeVal is 1. For any other value, the callback
            // gets whatever the six fields held after the last confirm, which starts as empty
            // strings.
            if (gameTypeVal == 1) {
                for (i in list.indices) {
                    val datas = list[i]
                    datas.screenContentListMore?.let {
                        // Each chosen option overwrites its field, so if several are chosen in one
                        // group the last one wins. If none is chosen, the field keeps its earlier
                        // value.
                        for (k in it) {//获取所有选中的数据
                            if (k.isChoice) {
                                if (list[i].screenItemType == 1) {//价格
                                    lowPrice = k.rangePriceMin//区间最低值
                                    highPrice = k.rangePriceMax//区间最高值
                                }
                                if (list[i].screenItemType == 2) {//初始段位
                                    startLevel = k.screenID
                                }
                                if (list[i].screenItemType == 3) {//目标段位
                                    targetLevel = k.screenID
                                }
                                if (list[i].screenItemType == 4) {//订单类型
                                    orderType = k.screenID
                                }
                                if (list[i].screenItemType == 5) {//打手要求
                                    hacking = k.screenID
                                }
                            }
                        }
                    }
                    // Typed prices override the chosen price option, and a side left empty becomes
                    // "-1". For example, min "30" with max empty gives low "30", high "-1", even
                    // when 21~50元 is selected.
                    if (!TextUtils.isEmpty(list[i].rangePriceMin) && TextUtils.isEmpty(list[i].rangePriceMax)) {
                        lowPrice = list[i].rangePriceMin
                        highPrice = "-1"
                    }

                    if (!TextUtils.isEmpty(list[i].rangePriceMax) && TextUtils.isEmpty(list[i].rangePriceMin)) {
                        lowPrice = "-1"
                        highPrice = list[i].rangePriceMax
                    }

                    // With both sides typed, they are sent exactly as entered, with no numeric or
                    // ordering check.
                    if (!TextUtils.isEmpty(list[i].rangePriceMax) && !TextUtils.isEmpty(list[i].rangePriceMin)) {
                        lowPrice = list[i].rangePriceMin
                        highPrice = list[i].rangePriceMax
                    }

                }
            }
            // Arguments go out as low, high, start level, target level, player requirement, order
            // type. The caller's lambda must follow this order, not the order the fields are
            // declared in.
            priceScreen?.invoke(
                lowPrice,
                highPrice,
                startLevel,
                targetLevel,
                hacking,
                orderType
            ) //将价格区间和其他筛选条件回调出去
            dismiss()
        }

    }

    private fun wzScreenData() {

        // A non-empty list from setSpecialOfferList is shown unchanged, so earlier selections and
        // typed prices survive.
        if (list.size > 0) {
            mAdapter?.setNewInstance(list)
            // Hands the caller the very list the adapter shows. Passing it back through
            // setSpecialOfferList later restores the same state through the branch above.
            listSpecial(list)
            return
        }
        list.clear()
        var datas: ScreenSellerRentalManagementBeen //筛选条件
        var contentBeen: ScreenContentBeen
        //-----价格区间  start--------------------------------------
        datas = ScreenSellerRentalManagementBeen()
        datas.isOpenMoreChoice = false
        datas.screenContentTitle = "价格"
        datas.rangeMinEditHint = "自定义最低价格"
        datas.rangeMaxEditHint = "自定义最高价格"
        datas.screenItemType = 1
        val rechargeList: MutableList<ScreenContentBeen> = ArrayList()
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "不限"
        // "-1" on both sides is what the unrestricted option sends on confirm.
        contentBeen.rangePriceMin = "-1"
        contentBeen.rangePriceMax = "-1"
        contentBeen.isChoice = true
        rechargeList.add(contentBeen)
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "1~20元"
        contentBeen.rangePriceMin = "1"
        contentBeen.rangePriceMax = "20"
        rechargeList.add(contentBeen)
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "21~50元"
        contentBeen.rangePriceMin = "21"
        contentBeen.rangePriceMax = "50"
        rechargeList.add(contentBeen)
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "51~100元"
        contentBeen.rangePriceMin = "51"
        contentBeen.rangePriceMax = "100"
        rechargeList.add(contentBeen)
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "101~200元"
        contentBeen.rangePriceMin = "101"
        contentBeen.rangePriceMax = "200"
        rechargeList.add(contentBeen)
        contentBeen = ScreenContentBeen()
        contentBeen.screenName = "200元以上"
        contentBeen.rangePriceMin = "200"
        // The top bucket's open upper end is sent as the text of Int.MAX_VALUE.
        contentBeen.rangePriceMax = (Int.MAX_VALUE).toString()
        rechargeList.add(contentBeen)

        datas.screenContentList = rechargeList //基础多种筛选
        // Both properties hold the same list object, so a selection made through either one is
        // seen by both.
        datas.screenContentListMore = rechargeList //基础多种筛选
        datas.isScreenRangeEdit = true
        list.add(datas)
        // The call order fixes the display order: price, type 5, type 4, then types 2 and 3. A
        // group whose source list is empty is left out.
        addHackingList()
        addOrderTypeList()
        addLevelList()
        mAdapter?.setNewInstance(list)
        listSpecial(list)
    }


    private var levelList: List<SimpleLevelValueBeen> = ArrayList()
    // Must be called before initView to have any effect on the built groups.
    fun setLevelListData(levelList: List<SimpleLevelValueBeen>) {
        this.levelList = levelList
    }

    private fun addLevelList() {//级别判断
        // With no levels, neither level group is added, and startLevel and targetLevel are never
        // updated on confirm.
        if (levelList.size <= 0) {
            return
        }
        var datas = ScreenSellerRentalManagementBeen()
        datas.isOpenMoreChoice = false
        datas.screenItemType = 2
        datas.screenContentTitle = "初始段位"
        var contentBeen: ScreenContentBeen
        val rechargeList: MutableList<ScreenContentBeen> = ArrayList()
        var size = levelList.size
        if (size > 0) {
            // The first entry is preselected, so the initial state matches what reset produces.
            for ((index, value) in levelList.withIndex()) {
                contentBeen = ScreenContentBeen()
                contentBeen.screenName = levelList[index].name.toString()
                contentBeen.screenID = levelList[index].value.toString()
                if (index == 0) {
                    contentBeen.isChoice = true
                }
                rechargeList.add(contentBeen)
            }
        }
        datas.screenContentList = rechargeList
        datas.screenContentListMore = rechargeList
        list.add(datas)

        // The target group gets new option objects built from the same levelList, so choosing a
        // start level does not change the target selection.
        datas = ScreenSellerRentalManagementBeen()
        datas.isOpenMoreChoice = false
        datas.screenContentTitle = "目标段位"
        datas.screenItemType = 3
        val rechargeList2: MutableList<ScreenContentBeen> = ArrayList()
        size = levelList.size
        if (size > 0) {
            for ((index, value) in levelList.withIndex()) {
                contentBeen = ScreenContentBeen()
                contentBeen.screenName = levelList[index].name.toString()
                contentBeen.screenID = levelList[index].value.toString()
                if (index == 0) {
                    contentBeen.isChoice = true
                }
                rechargeList2.add(contentBeen)
            }
        }
        datas.screenContentList = rechargeList2
        datas.screenContentListMore = rechargeList2
        list.add(datas)

    }

    private var orderTypeList: List<SimpleLevelValueBeen> = ArrayList()

    // Must be called before initView to have any effect on the built groups.
    fun setOrderTypeList(orderTypeList: List<SimpleLevelValueBeen>) {
        this.orderTypeList = orderTypeList
    }

    private fun addOrderTypeList() {//订单类型
        // An empty order type list adds no group, and orderType keeps its earlier value on
        // confirm.
        if (orderTypeList.size <= 0) {
            return
        }
        var datas = ScreenSellerRentalManagementBeen()
        datas.isOpenMoreChoice = false
        datas.screenItemType = 4
        datas.screenContentTitle = "订单类型"
        var contentBeen: ScreenContentBeen
        val rechargeList: MutableList<ScreenContentBeen> = ArrayList()
        val size = orderTypeList.size
        if (size > 0) {
            for ((index, value) in orderTypeList.withIndex()) {
                contentBeen = ScreenContentBeen()
                contentBeen.screenName = orderTypeList[index].name.toString()
                contentBeen.screenID = orderTypeList[index].value.toString()
                if (index == 0) {
                    contentBeen.isChoice = true
                }
                rechargeList.add(contentBeen)
            }
        }
        datas.screenContentList = rechargeList
        datas.screenContentListMore = rechargeList
        list.add(datas)

    }

    private var hackingList: List<SimpleLevelValueBeen> = ArrayList()
    // Must be called before initView to have any effect on the built groups.
    fun setHackingList(hackingList: List<SimpleLevelValueBeen>) {
        this.hackingList = hackingList
    }

    private fun addHackingList() {//打手要求
        // An empty list adds no type 5 group, and hacking keeps its earlier value on confirm.
        if (hackingList.size <= 0) {
            return
        }
        var datas = ScreenSellerRentalManagementBeen()
        datas.isOpenMoreChoice = false
        datas.screenItemType = 5
        datas.screenContentTitle = "打手要求"
        var contentBeen: ScreenContentBeen
        val hackArrayList: MutableList<ScreenContentBeen> = ArrayList()
        val size = hackingList.size
        if (size > 0) {
            for ((index, value) in hackingList.withIndex()) {
                contentBeen = ScreenContentBeen()
                contentBeen.screenName = hackingList[index].name.toString()
                contentBeen.screenID = hackingList[index].value.toString()
                if (index == 0) {
                    contentBeen.isChoice = true
                }
                hackArrayList.add(contentBeen)
            }
        }
        datas.screenContentList = hackArrayList
        datas.screenContentListMore = hackArrayList
        list.add(datas)

    }

    private var searchKeys: MutableList<String> = ArrayList()
    // The result fields keep the last confirmed values across confirms and start as empty strings.
    private var hacking = ""
    private var startLevel = ""
    private var targetLevel = ""
    private var orderType = ""
    private var lowPrice = ""
    private var highPrice = ""


    private var mAdapter: SpecialOfferScreenAdapter? = null
    // Stays null until getLowAndHighPrice is called. Until then, confirm only dismisses the
    // dialog.
    private var priceScreen: ((String, String, String, String, String, String) -> Unit)? = null

    fun getLowAndHighPrice(priceScreen: (String, String, String, String, String, String) -> Unit) {
        this.priceScreen = priceScreen
    }


    //添加筛选数据
    fun setSpecialOfferList(list: MutableList<ScreenSellerRentalManagementBeen>) {
        // Replaces the list wholesale. If this happens before initView with a non-empty list, no
        // groups are built from the setter data.
        this.list = list
    }
}
