/*
 * Shows one user's personal page: profile, contact details, follow and ban state, and either their
 * accepted or their published order records with a list of recent orders. Intent extras set the
 * viewed user, the game type and the starting tab. initView then wires the clicks, works out
 * whether the page is the viewer's own, styles the tab and asks the presenter for data. Results
 * come back through setPersonalPageBeenV, which fills the views and refreshes the list. pageType
 * is state shared by the tab clicks, the requests and the rendering, so it must be set before each
 * request.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.UtilTools

import com.bumptech.glide.Glide
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.PersonalPageBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.PersonalPagePresenter
import com.dorvatra.acting_practice_100.mvp.view.PersonalPageView
import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.adapter.HomeListAdapter
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil

import kotlinx.android.synthetic.main.activity_personal_page.*

import org.jetbrains.anko.startActivity

/**
 *@desc 个人主页
 */
class PersonalPageActivity : BaseMvpActivity<PersonalPageView, PersonalPagePresenter>(), PersonalPageView {
    /**
     * Set in initView by comparing the stored login id with userId; passed to the more menu and to
     * the level list screen.
     */
    private var isSelf = false
    private var userId = "" //用户ID

    private var gameTypeId = "" //游戏类型ID
    /**
     * Sent with every userIndex request, and read again in setPersonalPageBeenV to decide which
     * record block controls the list's visibility.
     */
    private var pageType = "1" //1：接手的单（展示接手的单）2：发布的单（展示发布的单）
    private var mAdapter: HomeListAdapter? = null
    /**
     * Taken from the loaded page data and flipped by the block callbacks; the more menu receives
     * the current value each time it opens.
     */
    private var isBlock = false //是否已拉黑
    /**
     * Decides whether a tap on the follow button sends "2" (cancel) or "1" (follow); refreshed on
     * every page load.
     */
    private var hasAttention = false //是否关注
    /**
     * Kept so the contact text views can copy the value on tap; phone and qq are both filled from
     * page data.
     */
    private var phone = ""
    private var qq = ""
    /**
     * Read only here to choose the starting tab: true gives pageType "2", false gives "1".
     */
    private var isPublishUser = false

    override fun initLayoutView(): Int {
        setStatusBarFullTransparent()
        return R.layout.activity_personal_page
    }

    override fun initIntentData(intent: Intent) {
        // A missing extra or a null value leaves the default empty string.
        if (intent.hasExtra("UserID")) userId = intent.getStringExtra("UserID") ?: ""
        if (intent.hasExtra("GameTypeId")) gameTypeId = intent.getStringExtra("GameTypeId") ?: ""
        // Without this extra, pageType keeps its default "1", so the accepted-orders tab opens
        // first.
        if (intent.hasExtra("IsPublishUser")) {
            isPublishUser = intent.getBooleanExtra("IsPublishUser", false)
            pageType = if (isPublishUser) "2" else "1"
        }
    }

    override fun createPresenter() = PersonalPagePresenter()

    override fun initView() {
        super.initView()
        //返回
        ivBack.onClick { finish() }
        //更多
        ivPersonalMore.onClick {
            presenter.showPersonalOperation(
                this,
                this,
                ivPersonalMore,
                isSelf,
                isBlock,
                userId
            )
        }

        // The stored login id is compared with the viewed id to detect self mode.
        val storeUserId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""
        isSelf = storeUserId == userId
        if (isSelf) {
            // On the user's own page, INVISIBLE keeps the space of the message and follow buttons,
            // while the appoint button is removed from the layout entirely.
            tvPrivateLetter.visibility = View.INVISIBLE
            tvButCanFollow.visibility = View.INVISIBLE
            llButAppointBill.visibility = View.GONE
        }
        //Tab 信息
        personalPageTab(pageType == "1")

        //获取个人主页信息数据
        presenter.userIndex(this, userId, pageType, gameTypeId)

        //复制用户ID
        tvUserId.onClick { UtilTools.copyStr(this, userId) }
        //查看陪玩接手的单
        tvPersonalTabRec.onClick {
            // The tab style switches at once, and pageType is updated before the request because
            // the callback reads it to choose what to show.
            personalPageTab(true)
            pageType = "1"
            presenter.userIndex(this, userId, pageType, gameTypeId)
        }
        //查看陪玩发布的单
        tvPersonalTabPublish.onClick {
            personalPageTab(false)
            pageType = "2"
            presenter.userIndex(this, userId, pageType, gameTypeId)
        }
        //指定下单
        llButAppointBill.onClick {
            // The nickname is read from the text view, so it is whatever the last page load
            // displayed.
            startActivity<ReleaseAccountMainActivity>(
                "AppointUserId" to userId,
                "AppointNickName" to tvNickName.text.toString(),
                "isReleaseChoiceGame" to true
            )
        }
        //联系电话
        tvContactPhone.onClick { UtilTools.copyStr(this, phone) }
        //联系QQ
        tvContactQQ.onClick { UtilTools.copyStr(this, qq) }
        //悍匪等级/大神等级列表
        llChoiceThugsLevel.onClick {
            startActivity<ThugsLevelChoiceListActivity>(
                "isSelfThugsLevel" to isSelf,
                "IsPersonalThugsLevel" to true,
                "OtherUserId" to userId
            )
        }
        //关注或取消关注
        tvButCanFollow.onClick {
            // hasAttention reflects the last loaded page; the follow callbacks reload the page,
            // which updates it.
            if (hasAttention) {//已经关注，就取消关注
                presenter.attention(this, userId, "2")
            } else {//未关注，就去关注
                presenter.attention(this, userId, "1")
            }
        }
        // llLoadingRecord always uses the private-record empty layout, whereas llEmptyLoading
        // changes its empty layout with the tab.
        llLoadingRecord.setEmpty(R.layout.layout_empty_private_personal)
        rvPageCenterGameList.layoutManager = PersonalPageActivityNoScrollLayoutManager(this)
        mAdapter = HomeListAdapter()
        rvPageCenterGameList.adapter = mAdapter
        // The tapped item is marked isClickChoice and redrawn before the detail screen opens; the
        // screen gets the intent's gameTypeId, not a value from the item.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val itemData = adapter.data
            (itemData[position] as GameListDataPageListBeen).isClickChoice = true
            adapter.notifyItemChanged(position)

            startActivity<GameOrderDetailActivity>(
                "GameId" to gameTypeId,
                "GameItemId" to (itemData[position] as GameListDataPageListBeen).id
            )
        }
    }

    //切换个人主页Tab
    private fun personalPageTab(isRec: Boolean) {
        // With isRec true, the accepted tab turns dark, bold and 16sp, the publish tab turns grey,
        // normal and 14sp, and only the accepted stats block is shown; false mirrors this.
        if (isRec) {//接手的单
            tvPageTypeName.text = "接手的单"
            lineTabRec.visibility = View.VISIBLE
            linePublish.visibility = View.INVISIBLE
            tvPersonalTabRec.setTextColor(Color.parseColor("#212121"))
            tvPersonalTabRec.setTypeface(Typeface.DEFAULT_BOLD)
            tvPersonalTabRec.textSize = 16f
            tvPersonalTabPublish.setTypeface(Typeface.DEFAULT)
            tvPersonalTabPublish.textSize = 14f
            tvPersonalTabPublish.setTextColor(Color.parseColor("#989898"))
            llRecRecord.visibility = View.VISIBLE
            llPublishRecord.visibility = View.GONE
            llEmptyLoading.setEmpty(R.layout.layout_empty_personal_rec)
            // The ten-record limit in this tip is fixed text; nothing here counts the records.
            tvBottomTip.text = "以上只展示了最近十条接单记录哦~"
        } else {//发布的单
            tvPageTypeName.text = "发布的单"
            linePublish.visibility = View.VISIBLE
            lineTabRec.visibility = View.INVISIBLE
            llPublishRecord.visibility = View.VISIBLE
            llRecRecord.visibility = View.GONE
            tvPersonalTabPublish.setTextColor(Color.parseColor("#212121"))
            tvPersonalTabPublish.setTypeface(Typeface.DEFAULT_BOLD)
            tvPersonalTabPublish.textSize = 16f
            tvPersonalTabRec.setTypeface(Typeface.DEFAULT)
            tvPersonalTabRec.textSize = 14f
            tvPersonalTabRec.setTextColor(Color.parseColor("#989898"))
            llEmptyLoading.setEmpty(R.layout.layout_empty_personal_publish)
            tvBottomTip.text = "以上只展示了最近十条发单记录哦~"
        }
    }

    /**
     * When recObj or pubObj is null, the matching stats views keep their previous text.
     */
    override fun setPersonalPageBeenV(been: PersonalPageBeen) {
        tvNickName.text = been.nickName
        tvUserId.text = "ID:${been.id}"
        tvThugsLevel.text = been.levelName
        tvGameName.text = been.gameName
        tvFansCount.text = "被关注:${been.fansCount}"
        isBlock = been.hasBlack
        hasAttention = been.hasAttention
        phone = been.concatPhone
        tvContactPhone.text = phone
        qq = been.concatQQ
        tvContactQQ.text = qq
        //接手的单
        been.recObj?.let {
            tvRecCount.text = it.recCount
            tvRecCusCancelCount.text = it.cusCancelCount
            tvRecCancelCount.text = it.cancelCount
            tvRecEffic.text = it.effic
        }
        //发布的单
        been.pubObj?.let {
            tvPublishCount.text = it.publishCount
            tvSettlementHour.text = it.hour
            tvPublishCusCancelCount.text = it.cusCancelCount
            tvPublishCancelCount.text = it.cancelCount
        }
        //发布记录
        var hasPublish = false
        if (pageType == "2") {
            if (been.showPublish != 0) {
                hasPublish = true
                llLoadingRecord.showContent()
                rvPageCenterGameList.visibility = View.VISIBLE
                llRvTitleExplain.visibility = View.VISIBLE
                rlRvListContent.visibility = View.VISIBLE
                tvBottomTip.visibility = View.VISIBLE
            } else {
                llLoadingRecord.showEmpty()
                rvPageCenterGameList.visibility = View.GONE
                llRvTitleExplain.visibility = View.GONE
                rlRvListContent.visibility = View.GONE
                tvBottomTip.visibility = View.GONE
            }
        }

        var hasRec = false
        if (pageType == "1") {//接手记录
            if (been.showRec != 0) {
                hasRec = true
                llLoadingRecord.showContent()
                rvPageCenterGameList.visibility = View.VISIBLE
                llRvTitleExplain.visibility = View.VISIBLE
                rlRvListContent.visibility = View.VISIBLE
                tvBottomTip.visibility = View.VISIBLE
            } else {
                llLoadingRecord.showEmpty()
                rvPageCenterGameList.visibility = View.GONE
                llRvTitleExplain.visibility = View.GONE
                rlRvListContent.visibility = View.GONE
                tvBottomTip.visibility = View.GONE
            }
        }

        //个人头像
        if (!TextUtils.isEmpty(been.headImg)) {
            Glide.with(this)
                .load(been.headImg)
                .into(ivPersonalHeadImg)
            //判断是否封禁
            if (been.hasClosed) {//封禁的人显示黑白的
                // A saturation of 0 turns the avatar grayscale for banned users.
                val cm2 = ColorMatrix()
                cm2.setSaturation(0f)
                val filter: ColorMatrixColorFilter = ColorMatrixColorFilter(cm2)
                ivPersonalHeadImg.colorFilter = filter
            }
        }
        //是否关注
        if (been.hasAttention) {//已经关注了
            tvButCanFollow.text = "已关注"
            tvButCanFollow.setBackgroundResource(R.drawable.shape_bg_white_25_a_00)
            tvButCanFollow.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.icon_personal_attention_ed),
                null,
                null,
                null
            )
        } else {//没有关注
            tvButCanFollow.text = "关注"
            tvButCanFollow.setBackgroundResource(R.drawable.shape_bg_white_25_a_40)
            tvButCanFollow.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.icon_personal__fans),
                null,
                null,
                null
            )
        }
        //是否封禁
        if (been.hasClosed) {
            ivPersonalBanned.visibility = View.VISIBLE
        } else {
            ivPersonalBanned.visibility = View.GONE
        }
        //刷新订单列表
        mAdapter?.data?.clear()
        if (hasPublish || hasRec) {
            mAdapter?.setNewInstance(been.accounts)
            if (been.accounts.size > 0) {
                llEmptyLoading.showContent()
                tvBottomTip.visibility = View.VISIBLE
            } else {
                llEmptyLoading.showEmpty()
                tvBottomTip.visibility = View.GONE
            }
        }
    }

    /**
     * Reloading the page brings back the new hasAttention and redraws the follow button and fan
     * count.
     */
    override fun followSuccessV() {
        presenter.userIndex(this, userId, pageType, gameTypeId)
    }

    override fun cancelFollowSuccessV() {
        presenter.userIndex(this, userId, pageType, gameTypeId)
    }

    /**
     * Block results only change the flag; the page is not reloaded.
     */
    override fun addBlackResultV() {
        isBlock = true
    }

    override fun cancelBlackResultV() {
        isBlock = false
    }
}
