/*
 * Shows a paged list of accounts for one game and narrows it with filter popups. The game id and
 * title come from the launching intent. initView asks the presenter for option data, and its
 * callbacks store the levels, order types, hacking values and area names that the popups are later
 * filled from. Each popup callback writes its choice into the shared screenBeen and usually calls
 * autoRefresh. Refresh and load-more both send screenBeen to getAccounts, and the results come
 * back through setGameListDataBeenView or setGameListEmptyView.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import com.dorvatra.acting_practice_100.mvp.presenter.GameListPresenter
import com.dorvatra.acting_practice_100.mvp.view.GameListView
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import com.dorvatra.acting_practice_100.ui.dialog.SpecialOfferScreenDialog
import com.dorvatra.acting_practice_100.ui.pop.MainScreenPartShadowPop
import com.dorvatra.acting_practice_100.ui.pop.ScreenSortChoiceDialog
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_game_list.*
import org.jetbrains.anko.startActivity

class GameListActivity : BaseListMvpActivity<GameListView, GameListPresenter, GameListDataPageListBeen, BaseViewHolder>(), GameListView {

    /**
     * 区服名称
     */
    private var mAreaNames: MutableList<GameWarpAreaConfigAreaNameBeen> = ArrayList()

    /**
     * 等级类型列表
     */
    private var mLevels: List<SimpleLevelValueBeen> = ArrayList()
    /**
     * Filled by setOrderTypesBeenListView and handed to the special-offer dialog each time it
     * opens; stays empty until that callback runs.
     */
    private var mOrderTypeList:List<SimpleLevelValueBeen> = ArrayList<SimpleLevelValueBeen>()
    /**
     * Filled by setHackingListBeenListView and passed to the special-offer dialog in the same way.
     */
    private var mHackingList :List<SimpleLevelValueBeen> = ArrayList<SimpleLevelValueBeen>()

    /**
     * 标签的id
     */
    private var tagType:String="-1"

    /**
     * 排序 选择id
     */
    private var sortChoiceId = -1

    /**
     * These four price and level fields, plus hacking and orderType, are written only by the
     * special-offer dialog callback, which also copies them into screenBeen.
     */
    var startLevel=""
    var targetLevel=""
    var lowPrice=""
    var highPrice=""
    /**
     * String form of the area type id last chosen in the area popup, kept so a later choice can be
     * compared with it.
     */
    private var ispId=""
    var hacking=""
    var orderType=""
    /**
     * -1 means no specific area is active under the current type; it becomes 1 when an area is
     * picked and goes back to -1 when the area type changes.
     */
    private var areaIdStatus = -1


    /**
     * One filter object reused by every request, so earlier choices stay in force until they are
     * overwritten or cleared.
     */
    val screenBeen =ScreenFieldBeen()



    override fun initAdapter(): BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder>? {
        return HomeListAdapter()
    }


    /**
     * Example: type 3 then area 12 sets ispId "3", areaId 12 and status 1, so both are sent.
     * Picking type 5 next sets status to -1, so areaId is cleared while areaId stays 12 and ispId
     * "5" is kept.
     */
    override fun getRefreshData() {
        if(areaId==-1)screenBeen.ispId = ""
        if(areaIdStatus==-1)screenBeen.areaId = ""
        screenBeen.tagType=tagType
        presenter.getAccounts(this, gameId, pageSize, pageIndex,screenBeen)
    }

    /**
     * Applies the same clearing rules as getRefreshData, so a load-more page uses the same filters
     * as the first page.
     */
    override fun getLoadMoreData() {
        if(areaId==-1)screenBeen.ispId = ""
        if(areaIdStatus==-1)screenBeen.areaId = ""

        screenBeen.tagType=tagType
        presenter.getAccounts(this, gameId, pageSize, pageIndex,screenBeen)
    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_game_list
    }

    private var gameTitle = ""
    private var gameId = ""

    /**
     * If an extra is missing, its value stays an empty string, and that empty gameId is still
     * passed to the presenter.
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("GameTitle"))
            gameTitle = intent.getStringExtra("GameTitle") ?: ""
        if (intent.hasExtra("GameID"))
            gameId = intent.getStringExtra("GameID") ?: ""
    }

    override fun createPresenter(): GameListPresenter {
        return GameListPresenter()
    }

    /**
     * The option lists start empty and are only replaced by presenter callbacks, so a dialog
     * opened before those callbacks arrive gets empty lists.
     */
    override fun initView() {
        super.initView()
        nav.modifyTitle(gameTitle)
        autoRefresh()

        //获取等级
        presenter.getSimpleLevel(this, gameId,tagType)

        layoutScreen.bindOnClickGameServiceArea {
            showPop()
        }

        //特惠筛选弹窗
        layoutScreen.bindOnClickScreenMore {
            // A new dialog is built on every click; its constructor callback stores the
            // special-offer selection so the next dialog can show it again.
            var dialog = SpecialOfferScreenDialog(this){
                listSpecialOffer= it
            }

            // Keeps the values in this activity's fields and in screenBeen, then reloads the list.
            dialog.getLowAndHighPrice {
                lowPrice,highPrice,
                startLevel,targetLevel,hacking,orderType->
                this.lowPrice = lowPrice
                this.highPrice= highPrice
                this.startLevel = startLevel
                this.targetLevel = targetLevel
                this.orderType = orderType
                this.hacking = hacking

                screenBeen.lowPrice = lowPrice
                screenBeen.highPrice = highPrice
                screenBeen.startLevel = startLevel
                screenBeen.targetLevel = targetLevel
                screenBeen.orderType = orderType
                screenBeen.hacking = hacking
                autoRefresh()
            }
            dialog.setLevelListData(mLevels)
            dialog.setSpecialOfferList(listSpecialOffer)
            dialog.setHackingList(mHackingList)
            dialog.setOrderTypeList(mOrderTypeList)
            dialog.show()
        }

        layoutScreen.bindOnClickSortScreen { showPopSort() }

        // Marks the tapped item and redraws its row before opening the detail screen with the game
        // id and item id.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            var list = adapter.data
            var gameListDataPageListBeen = list[position] as GameListDataPageListBeen
            gameListDataPageListBeen.isClickChoice = true
            adapter.notifyItemChanged(position)
            startActivity<GameOrderDetailActivity>("GameId" to gameId,"GameItemId" to gameListDataPageListBeen.id)
        }
    }

    /**
     * 游戏的区服类型
     */
    private var areaNamesTypeChoicePos=0

    /**
     * 具体游戏区服的id
     */
    private var areaId = -1

    private var popupView: MainScreenPartShadowPop? = null


    /**
     * A new popup is built on each open; setTypeChoicePos restores the last type position and area
     * id in it.
     */
    private fun showPop(){

        popupView = XPopup.Builder(this)
            .atView(layoutScreen)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
            .autoDismiss(true)
            .asCustom(MainScreenPartShadowPop(this)) as MainScreenPartShadowPop

        popupView?.setRegionalServiceChoiceTypeBeen(mAreaNames)
        // Choosing a type does not reload the list; if the type differs from the previous one, the
        // status is reset so the old area is dropped on the next request.
        popupView?.setGameTypeChoiceId { id, pos ->
            if(id.toString()!=ispId){
                areaIdStatus=-1
            }
            ispId=id.toString()
            areaNamesTypeChoicePos=pos
            screenBeen.ispId=ispId

        }

        // Picking a concrete area fixes both ids, shows the area name and reloads.
        popupView?.setSpecificGameAreaNameFun {id, areaName ->
            areaId = id
            areaIdStatus = 1
            screenBeen.areaId=id.toString()
            layoutScreen.setGameServiceAreaName(areaName)
            autoRefresh()
        }

        popupView?.setTypeChoicePos(areaNamesTypeChoicePos,areaId)

        // Puts the filter bar's click state back when the popup closes.
        popupView?.setOnDismissChange {
            layoutScreen.resetOnClickStatus()
        }

        popupView?.show()

    }

    /**
     * The sort popup receives the current sortChoiceId and tagType; a choice stores the id in
     * screenBeen.sortType, shows the sort name and reloads.
     */
    private fun showPopSort() {
        val dialog = XPopup.Builder(this)
            .atView(layoutScreen)
            .autoDismiss(true)
            .asCustom(ScreenSortChoiceDialog(this,sortChoiceId,tagType) { id, sortName ->
                sortChoiceId = id
                screenBeen.sortType = sortChoiceId
                layoutScreen.setSortName(sortName)
                autoRefresh()
            }) as ScreenSortChoiceDialog
        dialog.setOnDismissChange {
            layoutScreen.resetOnClickStatus()
        }
        dialog.show()
    }


    /**
     * If page is null, nothing is updated; a null list becomes an empty one.
     */
    override fun setGameListDataBeenView(been: GameListDataBeen) {
        been.page?.let {
            setDataTotal(it.total)
            setListData(it.list ?: ArrayList())
        }
    }

    /**
     * Clears the shown data by passing an empty list.
     */
    override fun setGameListEmptyView() {
        setListData(ArrayList())
    }

    /**
     * Replaces the level list that setLevelListData gives to the special-offer dialog.
     */
    override fun setSimpleLevelBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
            mLevels = levels

    }


    override fun setOrderTypesBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
        mOrderTypeList = levels
    }

    override fun setHackingListBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
        mHackingList = levels
    }

    /**
     * Replaces the area list that the area popup receives when it opens.
     */
    override fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
        mAreaNames =areaNames
    }
    //特惠筛选得数据
    var listSpecialOffer: MutableList<ScreenSellerRentalManagementBeen> = ArrayList()


}
