/*
 * Shows a searchable, filterable, paged list of listings for one game, with the game id and
 * starting tab read from the intent. Every filter (search text, tab, server type, area, sort,
 * more-filters) is written into one shared screenBeen, and each change calls autoRefresh. The
 * refresh and load-more hooks then send screenBeen to the presenter together with gameId, pageSize
 * and pageIndex. The presenter answers through the SearchView callbacks at the bottom. These
 * either fill the list or cache option lists, which the filter popups read each time they open.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils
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
import com.dorvatra.acting_practice_100.mvp.presenter.SearchPresenter
import com.dorvatra.acting_practice_100.mvp.view.SearchView
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import com.dorvatra.acting_practice_100.ui.dialog.SpecialOfferScreenDialog
import com.dorvatra.acting_practice_100.ui.pop.MainScreenPartShadowPop
import com.dorvatra.acting_practice_100.ui.pop.ScreenSortChoiceDialog
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.startActivity

class SearchActivity : BaseListMvpActivity<SearchView, SearchPresenter, GameListDataPageListBeen, BaseViewHolder>(), SearchView {

    override fun initAdapter(): BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder> = HomeListAdapter()

    /**
     * Drops stale area filters before the request. ispId is blanked while no specific area was
     * ever picked, and areaId is blanked while areaIdStatus is -1. Example: the user picks area
     * 12, then switches to another server type. areaIdStatus becomes -1, so this request sends
     * areaId "" even though the areaId field still holds 12.
     */
    override fun getRefreshData() {
        if (areaId == -1) screenBeen.ispId = ""
        if (areaIdStatus == -1) screenBeen.areaId = ""
        screenBeen.tagType = tagType
        presenter.getAccounts(this, gameId, pageSize, pageIndex, screenBeen)
    }

    /**
     * Uses the same filter clean-up as a refresh, so later pages match the first page. Only the
     * pageIndex kept by the base class differs.
     */
    override fun getLoadMoreData() {
        if (areaId == -1) screenBeen.ispId = ""
        if (areaIdStatus == -1) screenBeen.areaId = ""
        screenBeen.tagType = tagType
        presenter.getAccounts(this, gameId, pageSize, pageIndex, screenBeen)
    }

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_bg_f5)
        return R.layout.activity_search
    }

    override fun initIntentData(intent: Intent) {
        // hasExtra keeps the "" defaults when an extra is absent, and the elvis operator covers an
        // extra stored as null.
        if (intent.hasExtra("TagType")) tagType = intent.getStringExtra("TagType") ?: ""
        if (intent.hasExtra("GameId")) gameId = intent.getStringExtra("GameId") ?: ""
    }

    private var popupView: MainScreenPartShadowPop? = null
    private var gameId = ""
    /**
     * -1 until the first area pick from the popup. After that it keeps the last picked id, because
     * nothing here sets it back to -1.
     */
    private var areaId = -1
    /**
     * Handed to the more-filters dialog each time it opens.
     */
    var listSpecialOffer: MutableList<ScreenSellerRentalManagementBeen> = mutableListOf()
    private var areaNames: MutableList<GameWarpAreaConfigAreaNameBeen> = mutableListOf()
    private var levels: MutableList<SimpleLevelValueBeen> = mutableListOf()
    private var orderTypeList: MutableList<SimpleLevelValueBeen> = mutableListOf()
    private var hackingList: MutableList<SimpleLevelValueBeen> = mutableListOf()
    private var tagType = ""
    /**
     * -1 until a sort is chosen. It is passed back into the sort dialog, so the dialog can show
     * the current choice.
     */
    private var sortChoiceId: Int = -1
    var startLevel = ""
    var targetLevel = ""
    var lowPrice = ""
    var highPrice = ""
    private var ispId = ""
    var hacking = ""
    var orderType = ""

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    override fun initView() {
        super.initView()
        // Starts the first list load, then requests the level options. These arrive in
        // setSimpleLevelBeenListView, so the more-filters dialog shows no levels if it is opened
        // before that reply.
        autoRefresh()
        presenter.getSimpleLevel(this, gameId, tagType)
        ivBack.onClick { finish() }
        layoutScreen.bindOnClickGameServiceArea {
            showPop()
        }
        layoutScreen.bindOnClickScreenMore {
            // A new dialog is built on every tap and given the cached lists as they are at that
            // moment. Option lists that arrive later only appear on the next open.
            val screenMoreDialog = SpecialOfferScreenDialog(this, listSpecial = SearchActivitySpecialOfferScreenCallback(this))
            screenMoreDialog.getLowAndHighPrice(SearchActivityApplyScreenCallback(this))
            screenMoreDialog.setLevelListData(levels)
            screenMoreDialog.setSpecialOfferList(listSpecialOffer)
            screenMoreDialog.setHackingList(hackingList)
            screenMoreDialog.setOrderTypeList(orderTypeList)
            screenMoreDialog.show()
        }
        layoutScreen.bindOnClickSortScreen {
            showPopSort()
        }
        // Every text change stores the whole text as searchKey and reloads, so each keystroke
        // sends a new first-page request.
        editSearch.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                val key = editSearch.text.toString()
                screenBeen.searchKey = key
                autoRefresh()
                if (!TextUtils.isEmpty(key)) {
                    ivCleanEdit.setVisibility(View.VISIBLE)
                } else {
                    ivCleanEdit.setVisibility(View.GONE)
                }
            }
        })
        // Setting "" fires afterTextChanged. That reloads with an empty key and hides this clear
        // icon.
        ivCleanEdit.onClick { editSearch.setText("") }
        // Flags the tapped item and redraws only that row, then opens the detail page with this
        // gameId and the item's id.
        mAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _, position: Int ->
            val listData: List<GameListDataPageListBeen> = adapter.data as MutableList<GameListDataPageListBeen>
            listData[position].isClickChoice = true
            adapter.notifyItemChanged(position)
            startActivity<GameOrderDetailActivity>("GameId" to gameId, "GameItemId" to listData[position].id)
        }
        // The three tabs are exclusive: the tapped one gets the orange shape and white text, and
        // the other two go white with dark text. tagType reaches the request through
        // getRefreshData, not here.
        tvSubstituteTraining.onClick {
            tvSubstituteTraining.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            tvAccompanyPractice.setBackgroundColor(Color.parseColor("#ffffff"))
            tvPrivateOrder.setBackgroundColor(Color.parseColor("#ffffff"))
            tvSubstituteTraining.setTextColor(Color.WHITE)
            tvAccompanyPractice.setTextColor(Color.parseColor("#212121"))
            tvPrivateOrder.setTextColor(Color.parseColor("#212121"))
            tagType = "1"
            autoRefresh()
        }
        tvAccompanyPractice.onClick {
            tvAccompanyPractice.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            tvSubstituteTraining.setBackgroundColor(Color.parseColor("#ffffff"))
            tvPrivateOrder.setBackgroundColor(Color.parseColor("#ffffff"))
            tvAccompanyPractice.setTextColor(Color.WHITE)
            tvSubstituteTraining.setTextColor(Color.parseColor("#212121"))
            tvPrivateOrder.setTextColor(Color.parseColor("#212121"))
            //陪练
            tagType = "2"
            autoRefresh()
        }
        tvPrivateOrder.onClick {
            tvPrivateOrder.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            tvAccompanyPractice.setBackgroundColor(Color.parseColor("#ffffff"))
            tvSubstituteTraining.setBackgroundColor(Color.parseColor("#ffffff"))
            tvPrivateOrder.setTextColor(Color.WHITE)
            tvAccompanyPractice.setTextColor(Color.parseColor("#212121"))
            tvSubstituteTraining.setTextColor(Color.parseColor("#212121"))
            tagType = "3"
            autoRefresh()
        }
    }

    /**
     * A new popup is created on each open. It is seeded with the cached areaNames and with the
     * last type position and area id, so it reopens on the previous selection.
     */
    private fun showPop() {
        popupView = XPopup.Builder(this)
                .atView(layoutScreen)
                .autoDismiss(true)
                .asCustom(MainScreenPartShadowPop(this)) as MainScreenPartShadowPop
        popupView?.setRegionalServiceChoiceTypeBeen(areaNames)
        // Picking only a server type does not reload. If the type differs from the current ispId,
        // areaIdStatus falls to -1, so the old area is dropped on the next request. Example: ispId
        // "3" with area 12, then picking type 5 sets ispId "5", and area 12 stops being sent.
        popupView?.setGameTypeChoiceId { id, index ->
            if (id.toString() != ispId) areaIdStatus = -1
            ispId = id.toString()
            areaNamesTypeChoicePos = index
            screenBeen.ispId = ispId
        }
        // A specific area makes the area filter valid again (status 1), shows its name on the
        // filter bar and reloads at once.
        popupView?.setSpecificGameAreaNameFun { areaId, areaName ->
            this.areaId = areaId
            areaIdStatus = 1
            screenBeen.areaId = areaId.toString()
            layoutScreen.setGameServiceAreaName(areaName)
            autoRefresh()
        }
        popupView?.setTypeChoicePos(areaNamesTypeChoicePos, areaId)
        // Puts the filter bar's pressed state back whenever the popup closes, however it was
        // closed.
        popupView?.setOnDismissChange {
            layoutScreen.resetOnClickStatus()
        }
        popupView?.show()
    }

    /**
     * Index of the last chosen server type, used to preselect it when the popup reopens.
     */
    private var areaNamesTypeChoicePos = 0
    /**
     * -1 means the area filter must not be sent. It becomes 1 after an area pick and falls back to
     * -1 when a different server type is chosen.
     */
    private var areaIdStatus = -1
    /**
     * Single filter object shared by every filter handler and both request paths. The fields set
     * on it persist across reloads.
     */
    var screenBeen: ScreenFieldBeen = ScreenFieldBeen()

    /**
     * Gets the current sort and tagType so the choices shown fit the active tab. The callback
     * stores the sort id, writes it as sortType, updates the label and reloads.
     */
    private fun showPopSort() {
        val popupView = XPopup.Builder(this)
                .atView(layoutScreen)
                .autoDismiss(true)
                .asCustom(
                        ScreenSortChoiceDialog(this, sortChoiceId, tagType) { sortId, sortName ->
                            sortChoiceId = sortId
                            screenBeen.sortType = sortChoiceId
                            layoutScreen.setSortName(sortName)
                            autoRefresh()
                        }
                ) as ScreenSortChoiceDialog
        popupView.setOnDismissChange {
            layoutScreen.resetOnClickStatus()
        }
        popupView.show()
    }

    /**
     * Sets the total before the rows. A null page leaves the list unchanged, and a null row list
     * is treated as empty.
     */
    override fun setGameListDataBeenView(been: GameListDataBeen) {
        val page = been.page
        if (page != null) {
            setDataTotal(page.total)
            setListData(page.list ?: ArrayList())
        }
    }

    /**
     * Clears the list so old rows don't remain after an empty result.
     */
    override fun setGameListEmptyView() {
        setListData(ArrayList())
    }

    /**
     * Replaces the cached level options. The more-filters dialog picks them up the next time it
     * opens. The three setters below work the same way.
     */
    override fun setSimpleLevelBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
        this.levels = levels
    }

    override fun setOrderTypesBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
        orderTypeList = levels
    }

    override fun setHackingListBeenListView(levels: MutableList<SimpleLevelValueBeen>) {
        hackingList = levels
    }

    override fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
        this.areaNames = areaNames
    }
}
