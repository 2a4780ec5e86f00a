/*
 * Shows training listings as tabbed pages, one per hot game type, with a filter bar above them.
 * Loading starts in lazyLoad, which asks the presenter for game types. The presenter answers
 * through the view callbacks: getHomeHotGameTypesDataBeenView builds the pages, and the other
 * setters cache option lists for the filter dialogs. Popups and dialogs write the chosen filters
 * into fields. screenDataHttpList then copies those fields into screenBeen and hands them to the
 * list page that is showing. When tagType is "3", ThugsFragment pages, a level picker and a
 * different "more" dialog are used instead.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment

import com.lxj.xpopup.XPopup
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.HomeGameIdBus
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelValueBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesBeen
import com.dorvatra.acting_practice_100.been.json.home.HomeHotGameTypesDataBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import com.dorvatra.acting_practice_100.mvp.presenter.SubstituteTrainingPresenter
import com.dorvatra.acting_practice_100.mvp.view.SubstituteTrainingView
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.dialog.SpecialOfferScreenDialog
import com.dorvatra.acting_practice_100.ui.dialog.ThugsMoreScreenDialog
import com.dorvatra.acting_practice_100.ui.pop.MainScreenPartShadowPop
import com.dorvatra.acting_practice_100.ui.pop.ScreenSortChoiceDialog

import kotlinx.android.synthetic.main.fragment_substitute_training.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 陪练列表交互的业务逻辑处理
 */

class SubstituteTrainingFragment : BaseMvpFragment<SubstituteTrainingView, SubstituteTrainingPresenter>(), SubstituteTrainingView {

    /**区域列表-分类选中的下标值记录*/
    private var areaNamesTypeChoicePos = 0
    /**
     * Created once the game types arrive, over fragmentList and title.
     */
    private var pageAdapter: BasePagerAdapter? = null
    /**显示弹出自定义的layout展开内容*/
    private var popupView: MainScreenPartShadowPop? = null
    /**
     * Filled in the same order as title and hotGameTypes, so a ViewPager position indexes all
     * three.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private val title = mutableListOf<String>()
    /**
     * Used to bound the position in onPageSelected before the been list is read.
     */
    private var hotGameTypes: List<HomeHotGameTypesBeen> = mutableListOf()
    /**
     * Passed as-is to SpecialOfferScreenDialog each time it opens.
     */
    var listSpecialOffer = mutableListOf<ScreenSellerRentalManagementBeen>()
    private var areaNames: MutableList<GameWarpAreaConfigAreaNameBeen> = mutableListOf()
    private var levels: List<SimpleLevelValueBeen> = mutableListOf()
    private var orderTypeList: List<SimpleLevelValueBeen> = mutableListOf()
    private var hackingList: List<SimpleLevelValueBeen> = mutableListOf()

    /**
     * Read from the fragment arguments; "3" switches page type, dialogs and the area button's
     * role.
     */
    private var tagType = ""

    /**排序的id*/
    private var sortChoiceId = -1
    /**区域的唯一标识*/
    private var areaId = -1
    /**游戏的最小等级*/
    var startLevel = ""
    /**游戏的最大等级*/
    var targetLevel = ""
    /**游戏的最低价格*/
    var lowPrice = ""
    /**游戏的最高价格*/
    var highPrice = ""
    /**
     * The selected area type id, kept as text; a change of it resets areaIdStatus in showPop.
     */
    private var ispId = ""
    /**
     * Public like the level and price fields, so code outside this class can set it before
     * screenDataHttpList runs.
     */
    var hacking = ""
    var orderType = ""
    /**-1:未选择具体区域 1:已选择具体区域*/
    private var areaIdStatus = -1
    /**整合业务筛选数据的实体类*/
    private val screenBeen = ScreenFieldBeen()

    /**
     * Starts the load chain; the page-building callback depends on this request's answer.
     */
    override fun lazyLoad() {
        presenter.gameGameTypes(requireContext())
    }

    override fun argumentsParam(arguments: Bundle) {
        // If the key is missing or holds null, tagType stays empty, so the default (non-"3")
        // behaviour applies.
        if (arguments.containsKey("SubstituteTrainingTagType"))
            tagType = arguments.getString("SubstituteTrainingTagType") ?: ""
    }

    override fun initLayoutRes(): Int = R.layout.fragment_substitute_training

    override fun createPresenter(): SubstituteTrainingPresenter = SubstituteTrainingPresenter()

    override fun initView(view: View) {
        super.initView(view)
        // In mode "3" the area slot of the filter bar is used as a level selector, so its title is
        // changed here.
        if (tagType == "3") {
            layoutScreen.modifyGameServiceAreaTitle("等级")
        }
        layoutScreen.bindOnClickGameServiceArea {
            if (tagType == "3") {
                showPopSort(1)
            } else {
                showPop()
            }
        }
        layoutScreen.bindOnClickScreenMore {
            if (tagType == "3") {
                ThugsMoreScreenDialog(
                    requireContext(),
                    SubstituteTrainingFragmentThugsMoreScreenCallback(this@SubstituteTrainingFragment)
                ).show()
            } else {
                // The level, order-type and hacking lists stay empty until the presenter setters
                // below have run, so opening this before that shows no options for them.
                SpecialOfferScreenDialog(requireContext(), listSpecial = SubstituteTrainingFragmentSpecialOfferScreenCallback(this@SubstituteTrainingFragment)).apply {
                    getLowAndHighPrice(SubstituteTrainingFragmentApplyScreenCallback(this@SubstituteTrainingFragment))
                    setLevelListData(levels)
                    setSpecialOfferList(listSpecialOffer)
                    setHackingList(hackingList)
                    setOrderTypeList(orderTypeList)
                    show()
                }
            }
        }
        layoutScreen.bindOnClickSortScreen {
            showPopSort(2)
        }

        // Opens the release screen with isReleaseChoiceGame set to false.
        onClick(ivMoreGame) {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ReleaseAccountMainActivity::class.java,
                arrayOf("isReleaseChoiceGame" to false)
            )
        }
    }

    private fun showPop() {
        // Builds a new popup on every open; selection is restored from the fields instead of kept
        // in the popup.
        popupView = XPopup.Builder(requireContext())
            .atView(layoutScreen)
            /**设置窗口内容外侧点击消失*/
            .autoDismiss(true)
            .asCustom(MainScreenPartShadowPop(requireContext())) as MainScreenPartShadowPop

        popupView?.apply {
            setRegionalServiceChoiceTypeBeen(areaNames)
            setGameTypeChoiceId { typeId, typePos ->
                if (typeId.toString() != ispId) {
                    areaIdStatus = -1
                }
                ispId = typeId.toString()
                areaNamesTypeChoicePos = typePos
            }
            setSpecificGameAreaNameFun { id, name ->
                areaId = id
                // Marks that a concrete area is chosen, so screenDataHttpList passes areaId
                // instead of "-1".
                areaIdStatus = 1
                layoutScreen.setGameServiceAreaName(name)
                screenDataHttpList()
            }
            // Reopens the popup on the last chosen type tab and area.
            setTypeChoicePos(areaNamesTypeChoicePos, areaId)
            setOnDismissChange {
                // Clears the pressed state of the filter bar when the popup closes.
                layoutScreen.resetOnClickStatus()
            }
            show()
        }
    }

    private fun showPopSort(tabTypeIndex: Int) {
        // tabTypeIndex 1 is the level slot in mode "3"; 2 is the sort slot. Both write the same
        // sortChoiceId.
        XPopup.Builder(requireContext())
            .atView(layoutScreen)
            /**设置窗口内容外侧点击消失*/
            .autoDismiss(true)
            .asCustom(
                ScreenSortChoiceDialog(requireContext(), sortChoiceId, tagType, tabTypeIndex) { id, name ->
                    sortChoiceId = id
                    // The chosen name replaces the text of the slot that opened the popup.
                    if (tabTypeIndex == 1) {
                        layoutScreen.modifyGameServiceAreaTitle(name)
                    } else {
                        layoutScreen.setSortName(name)
                    }
                    screenDataHttpList()
                })
            .apply {
                /**
                 * 获取当前弹窗消失的回调
                 */
                (this as ScreenSortChoiceDialog).setOnDismissChange {
                    layoutScreen.resetOnClickStatus()
                }
                show()
            }
    }

    /**
     * 筛选数据的相关请求
     */
    internal fun screenDataHttpList() {
        // Every filter is copied in each call, so the page always gets the full current set, not
        // only the changed field.
        screenBeen.sortType = sortChoiceId
        screenBeen.areaId = areaId.toString()
        screenBeen.startLevel = startLevel
        screenBeen.targetLevel = targetLevel
        screenBeen.lowPrice = lowPrice
        screenBeen.highPrice = highPrice
        screenBeen.ispId = ispId
        screenBeen.orderType = orderType
        screenBeen.hacking = hacking

        //游戏类型未返回前还没有列表页，此时只记下筛选条件
        if (tagType != "3" && vpTrainingList.currentItem < fragmentList.size) {
            // The first argument is the area key: "-1" while no specific area is chosen, or else
            // areaId as text, such as "12".
            if (areaIdStatus == -1)
                (fragmentList[vpTrainingList.currentItem] as SubstituteTrainingListFragment).setScreenAccountValue("-1", screenBeen)
            else
                (fragmentList[vpTrainingList.currentItem] as SubstituteTrainingListFragment).setScreenAccountValue("$areaId", screenBeen)
        }
    }

    /**
     * Adds one tab title and one child fragment per game type. Each child receives the type id,
     * tagType and search keys through its arguments.
     */
    override fun getHomeHotGameTypesDataBeenView(been: HomeHotGameTypesDataBeen) {
        this.hotGameTypes = been.hotGameTypes
        been.hotGameTypes?.forEach {
            title.add("${it.name}")
            if (tagType == "3") {
                // Mode "3" pages are ThugsFragment and are never given filters by
                // screenDataHttpList.
                fragmentList.add(ThugsFragment().apply {
                    /**把值传递给子Fragment*/
                    val bundle = Bundle().apply {
                        /** 分类id*/
                        putString("HotGameId", "${it.id}")
                        putString("SubstituteTrainingTagType", tagType)
                        putStringArrayList("SearchKeys", it.searchKeys)
                    }
                    arguments = bundle
                })
            } else {
                fragmentList.add(SubstituteTrainingListFragment().apply {
                    /**把值传递给子Fragment*/
                    val bundle = Bundle().apply {
                        /** 分类id*/
                        putString("HotGameId", "${it.id}")
                        putString("SubstituteTrainingTagType", tagType)
                        putStringArrayList("SearchKeys", it.searchKeys)
                    }
                    arguments = bundle
                })
            }
        }
        // The first tab is shown without a page-change event, so its game id is posted and its
        // levels are requested here.
        been.hotGameTypes.firstOrNull()?.let { hotGame ->
            EventBus.getDefault().post(HomeGameIdBus("${hotGame.id}"))
            presenter.getSimpleLevel(requireContext(), "${hotGame.id}", tagType)
        }

        /**定义一个用于viewPager的适配器*/
        pageAdapter = BasePagerAdapter(childFragmentManager, fragmentList, title)
        // The pages appear only once the adapter is attached here.
        vpTrainingList.adapter = pageAdapter
        // Each tab switch announces the new game id and reloads the level list, so the filter
        // dialog offers levels for that game.
        vpTrainingList?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            /**
             * 页面中嵌套的页面滑动时调用
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            /**
             * 页面被选中-页面下标发生变化
             */
            override fun onPageSelected(position: Int) {
                // Skips positions beyond the known types so that been.hotGameTypes is not indexed
                // past its end.
                if (position >= hotGameTypes.size) return
                val hotGame = been.hotGameTypes[position]
                EventBus.getDefault().post(HomeGameIdBus("${hotGame.id}"))
                presenter.getSimpleLevel(requireContext(), "${hotGame.id}", tagType)
            }

            /**
             * 页面被选中-页面状态发生变化时调用
             */
            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        //关联TabLayout与ViewPager
        tab.setupWithViewPager(vpTrainingList)
    }

    /**
     * Caches the levels for the more-filters dialog; it replaces the list from the previous game.
     */
    override fun setSimpleLevelBeenListView(levels: List<SimpleLevelValueBeen>) {
        this.levels = levels
    }

    /**
     * Order types for the more-filters dialog.
     */
    override fun setOrderTypesBeenListView(levels: List<SimpleLevelValueBeen>) {
        this.orderTypeList = levels
    }

    /**
     * Hacking options for the more-filters dialog.
     */
    override fun setHackingListBeenListView(levels: List<SimpleLevelValueBeen>) {
        this.hackingList = levels
    }

    /**
     * Area groups shown by showPop; an empty list gives an empty popup.
     */
    override fun setGameWarpAreaConfigBeenView(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
        this.areaNames = areaNames
    }

    /**
     * Nothing is restored from saved state; filters start over from their defaults.
     */
    override fun initViewInstanceState(savedInstanceState: Bundle?) {}

}
