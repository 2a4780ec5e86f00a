/*
 * Shows a list of game types, each with a level name, grouped under pinned A–Z headers built from
 * the pinyin of each name's first character. The list can be jumped to by side-bar letter and
 * filtered by name. When opened for the current user, the user picks one entry and the screen asks
 * the presenter to make it the default shown game. Data flows from the intent extras to the
 * presenter fetch in initView, back through getThugsLevelChoiceDataBeenView into thugsLevelList
 * and the adapter. After a successful save, setDefaultShowGameThugsLevelResultV posts the chosen
 * game and level on EventBus and closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity
import client.xiudian_overseas.base.util.TextWatcherUtils
import client.xiudian_overseas.base.widget.NavigationBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.promeg.pinyinhelper.Pinyin
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.ThugsLevelRefreshBus
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceBeen
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceDataBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ThugsLevelChoiceListPresenter
import com.dorvatra.acting_practice_100.mvp.view.ThugsLevelChoiceListView
import com.dorvatra.acting_practice_100.ui.adapter.ThugsLevelChoiceListAdapter
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.widget.sidebar.SideBarLayout
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import org.greenrobot.eventbus.EventBus

class ThugsLevelChoiceListActivity :
    BaseListMvpActivity<ThugsLevelChoiceListView, ThugsLevelChoiceListPresenter, ThugsLevelChoiceBeen, BaseViewHolder>(),
    ThugsLevelChoiceListView {

    /**
     * Decides whose data is fetched in initView and whether the selection and search rows stay
     * visible.
     */
    private var isSelfThugsLevel: Boolean = false//全部游戏和单个我的游戏的选择

    private var isPersonalThugsLevel: Boolean = false//主页选择个人显示的游戏

    /**
     * The pinned-header decoration treats items of this type as sticky headers; data items use
     * TYPE_DATA.
     */
    private var TYPE_HEADER = 0
    private val TYPE_DATA = 1

    private var mCurrentPosition: Int = 0
    private var mHeaderItemDecoration: PinnedHeaderItemDecoration? = null
    private var mSuspensionHeight: Int = 0
    /**
     * Holds the full grouped list, with headers and data rows mixed in display order; search
     * results are built from references to these same objects.
     */
    private var thugsLevelList: MutableList<ThugsLevelChoiceBeen> = mutableListOf()

    /**
     * Only entries from index 1 ("A" to "Z") are used to build groups.
     */
    private val sideList =
        arrayOf(
            "全",
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
        )

    /**
     * Stays -1 until an item is clicked, and the save button checks for it.
     */
    private var thugsLevelTypeVal = -1//最终选择的游戏的ID
    private var thugsLevelGame = ""//最终选择的游戏
    private var thugsLevelName = ""//最终选择的等级

    override fun initLayoutView() = R.layout.activity_choice_hack_list

    override fun initAdapter(): BaseQuickAdapter<ThugsLevelChoiceBeen, BaseViewHolder> {
        return ThugsLevelChoiceListAdapter()
    }

    private var otherUserId = ""//好友ID

    /**
     * Each extra is read only when present, so missing extras keep the field defaults (false,
     * false, "").
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("isSelfThugsLevel")) {
            isSelfThugsLevel = intent.getBooleanExtra("isSelfThugsLevel", false)
        }
        if (intent.hasExtra("IsPersonalThugsLevel")) {
            isPersonalThugsLevel = intent.getBooleanExtra("IsPersonalThugsLevel", false)
        }
        if (intent.hasExtra("OtherUserId")) {
            otherUserId = intent.getStringExtra("OtherUserId") ?: ""
        }
    }

    override fun createPresenter() = ThugsLevelChoiceListPresenter()

    override fun initView() {
        super.initView()
        if (isPersonalThugsLevel) findViewById<NavigationBarView>(R.id.nav).modifyTitle("游戏打手等级")
        else findViewById<NavigationBarView>(R.id.nav).modifyTitle("选择展示游戏")

        getMRecyclerView()?.layoutManager = LinearLayoutManager(this)
        // The decoration needs a layout manager already set, so this comes after it.
        mHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(TYPE_HEADER).create()
        getMRecyclerView()?.addItemDecoration(mHeaderItemDecoration!!)

        enableRefreshAndLoadMore(false)

        // For the user's own list, the current user id is read from MMKV. Otherwise the other
        // user's list is fetched, and the button and search rows are hidden so the list can only
        // be browsed.
        if (isSelfThugsLevel) {
            getPresenter().gameGameTypes(this, MMKVUtil.mKV.decodeString(Constant.USER_ID) ?: "")
        } else {
            findViewById<LinearLayoutCompat>(R.id.llDetailBut).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llHackListSearch).visibility = View.GONE
            getPresenter().gameGameTypes(this, otherUserId)
        }

        mAdapter?.run {

            setOnItemClickListener { adapter, view, position ->
                // the shown list may be a search result, so take the item from the adapter
                val clicked = adapter.data[position] as ThugsLevelChoiceBeen
                // Choice is cleared on the full list, not just the shown items; filtered results
                // share these objects, so exactly one item stays marked in either view.
                thugsLevelList.forEach {
                    it.isChoice = false
                }
                clicked.isChoice = true
                thugsLevelTypeVal = clicked.typeVal
                thugsLevelGame = clicked.name
                thugsLevelName = clicked.levelName
                mAdapter?.notifyDataSetChanged()
            }

        }

        findViewById<SideBarLayout>(R.id.sideBarLayout).setSideBarLayout {
            // Scrolls to the first entry with a matching title. A letter's header is inserted
            // before its data rows, so the header is found first. Indices are positions in
            // thugsLevelList, so they line up with the adapter only while the full list is shown.
            for (index in thugsLevelList.indices) {
                if (thugsLevelList[index].sideNameTitle == it) {

                    getMRecyclerView()?.scrollToPosition(index)
                    break
                }
            }
        }

        findViewById<AppCompatEditText>(R.id.editSearch).addTextChangedListener(object :
            TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Clearing the text, by typing or with the clear icon, puts the full list back in
                // the adapter.
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.editSearch).text.toString())) {
                    findViewById<AppCompatImageView>(R.id.ivCleanEdit).visibility = View.GONE
                    mAdapter?.data?.clear()
                    setListData(thugsLevelList)
                } else findViewById<AppCompatImageView>(R.id.ivCleanEdit).visibility = View.VISIBLE
            }
        })

        onClick(findViewById<AppCompatImageView>(R.id.ivCleanEdit)) {
            // Setting empty text fires the watcher above, which restores the full list and hides
            // this icon.
            findViewById<AppCompatEditText>(R.id.editSearch).setText("")
        }

        onClick(findViewById<AppCompatButton>(R.id.butSearch)) {
            val editContent =
                findViewById<AppCompatEditText>(R.id.editSearch).text.toString()
            var sortedList: MutableList<ThugsLevelChoiceBeen> = mutableListOf()

            // An empty query leaves the current list as it is. Matching is a case-sensitive
            // substring test on name, and matches keep their grouped order.
            if (!TextUtils.isEmpty(editContent)) {
                for (index in thugsLevelList.indices) {
                    if (thugsLevelList[index].name.contains(editContent)) {
                        sortedList.add(thugsLevelList[index])
                    }
                }
                mAdapter?.data?.clear()
                setListData(sortedList)
            }
        }

        onClick(findViewById<AppCompatButton>(R.id.butSetDefaultPresentation)) {
            if (thugsLevelTypeVal == -1) showToast("请选择展示游戏")
            else getPresenter().setDefaultShow(this, thugsLevelTypeVal.toString())
        }
    }

    override fun getThugsLevelChoiceDataBeenView(been: ThugsLevelChoiceDataBeen) {
        // For each letter, every game type is scanned, and matching data rows are appended.
        // itemCount records the size before appending so the header can be inserted in front of
        // them. For example, "王者荣耀" gives pinyin "WANG", which starts with "W", so it lands under
        // W. A name whose first character's uppercased pinyin starts with none of A–Z is never
        // added.
        for (index in 1 until sideList.size) {
            val sideName = sideList[index]
            val itemCount = thugsLevelList.size

            val itemBeenHeader = ThugsLevelChoiceBeen()
            itemBeenHeader.itemType = TYPE_HEADER
            itemBeenHeader.sideNameTitle = sideName

            var isSideTitle = 0
            been.gameTypes?.forEach {
                if (!TextUtils.isEmpty(it.name)) {
                    val chars = it.name.toCharArray()
                    if (chars.isNotEmpty()) {
                        val firstEnglishName = Pinyin.toPinyin(chars[0]).uppercase()
                        if (firstEnglishName.startsWith(sideName)) {
                            isSideTitle++
                            var itemDetail = ThugsLevelChoiceBeen()
                            itemDetail.itemType = TYPE_DATA
                            itemDetail.sideNameTitle = sideName
                            itemDetail.level = it.level
                            itemDetail.name = it.name
                            itemDetail.levelName = it.levelName
                            itemDetail.typeVal = it.typeVal
                            thugsLevelList.add(itemDetail)
                        }
                    }
                }
            }
            // Letters with no matching game get no header.
            if (isSideTitle > 0) thugsLevelList.add(itemCount, itemBeenHeader)
        }
        setListData(thugsLevelList)
    }

    override fun getRefreshData() {

    }

    override fun getLoadMoreData() {
    }

    /**
     * Called after the presenter's save succeeds; listeners receive the name and level of the last
     * clicked item.
     */
    override fun setDefaultShowGameThugsLevelResultV() {
        EventBus.getDefault().post(ThugsLevelRefreshBus(thugsLevelGame, thugsLevelName))
        finish()
    }

}
