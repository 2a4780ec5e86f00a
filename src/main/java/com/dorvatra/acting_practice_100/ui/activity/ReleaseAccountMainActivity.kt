/*
 * Shows a game category picker: a horizontal row of hot games, a vertical list of category titles,
 * and a three-column grid of the games in the chosen category. initView asks the presenter for the
 * category data, and the result arrives in setGameTypesBeenView, which fills listType and
 * listTypeGames in matching order. Tapping a title swaps the grid to that category's games.
 * Tapping a game opens either the release account info screen or the game list, depending on the
 * isReleaseChoiceGame extra. gameType always holds the list the grid is showing, so grid click
 * positions index into it.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.widget.NavigationBarView
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.GameTypeTitleBeen
import com.dorvatra.acting_practice_100.been.json.WapGameBeen
import com.dorvatra.acting_practice_100.been.json.game_type.MainGameTypesBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ReleaseAccountMainPresenter
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountMainView
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountInfoActivity
import com.dorvatra.acting_practice_100.ui.adapter.ClassifyHotAdapter
import com.dorvatra.acting_practice_100.ui.adapter.ClassifyTypeAdapter
import com.dorvatra.acting_practice_100.ui.adapter.ClassifyTypeDetailAdapter
import org.jetbrains.anko.startActivity

/**
 * 发布账号游戏分类选择页
 */
class ReleaseAccountMainActivity : BaseMvpActivity<ReleaseAccountMainView,ReleaseAccountMainPresenter>(), ReleaseAccountMainView {

    /** 是否从发布账号进入 */
    private var isReleaseChoiceGame: Boolean = false
    /**
     * Category titles for the left list; entry i pairs with listTypeGames[i], and empty categories
     * are left out, so an index does not mark a fixed category.
     */
    private val listType = ArrayList<GameTypeTitleBeen>()
    private var hotAdapter: ClassifyHotAdapter? = null
    private var typeAdapter: ClassifyTypeAdapter? = null
    private var typeDetailAdapter: ClassifyTypeDetailAdapter? = null
    /**
     * List currently given to the grid; the item click handler reads it by position, so it must
     * change whenever typeDetailAdapter gets a new list.
     */
    private var gameType: List<WapGameBeen> = ArrayList()
    /** 与 listType 一一对应的各分类游戏 */
    private val listTypeGames = ArrayList<List<WapGameBeen>>()
    /**
     * Forwarded only to ReleaseAccountInfoActivity; stays empty when the extra is absent.
     */
    private var appointUserId: String = ""
    private var appointNickName: String = ""

    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_release_account
    }

    /**
     * Each extra is read only if present, so missing extras keep the defaults (false, ""), and a
     * present but null string extra also becomes "".
     */
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("isReleaseChoiceGame")) {
            isReleaseChoiceGame = intent.getBooleanExtra("isReleaseChoiceGame",false)
        }
        if (intent.hasExtra("AppointUserId")) {
            appointUserId = intent.getStringExtra("AppointUserId") ?: ""
        }
        if (intent.hasExtra("AppointNickName")) {
            appointNickName = intent.getStringExtra("AppointNickName") ?: ""
        }
    }

    override fun createPresenter(): ReleaseAccountMainPresenter {
        return ReleaseAccountMainPresenter()
    }

    override fun initView() {
        super.initView()
        // The data comes back through setGameTypesBeenView.
        presenter.gameGameTypes(this)

        if (isReleaseChoiceGame) {
            findViewById<NavigationBarView>(R.id.nav).modifyTitle("选择游戏")
        } else {
            findViewById<NavigationBarView>(R.id.nav).modifyTitle("全部游戏")
        }

        hotAdapter = ClassifyHotAdapter()
        findViewById<RecyclerView>(R.id.rvClassifyHot).adapter = hotAdapter
        // One layoutManager variable is reused; each RecyclerView gets its own new instance.
        var layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvClassifyHot).layoutManager = layoutManager

        typeDetailAdapter = ClassifyTypeDetailAdapter()
        findViewById<RecyclerView>(R.id.rvClassifyTypeDetail).adapter = typeDetailAdapter
        layoutManager = GridLayoutManager( this, 3)
        findViewById<RecyclerView>(R.id.rvClassifyTypeDetail).layoutManager = layoutManager

        // position indexes gameType, the list the grid was last given.
        typeDetailAdapter?.setOnItemClickListener { _, _, position ->
            val id = gameType[position].id
            if (isReleaseChoiceGame) {
                // The game id is passed as a string; this path also forwards typeVal and the
                // appoint user fields, while the browse path passes the game name as the title.
                startActivity<ReleaseAccountInfoActivity>("GameID" to "$id","GameTypeVal" to gameType[position].typeVal,"AppointUserId" to appointUserId,"AppointNickName" to appointNickName)
            } else {
                startActivity<GameListActivity>("GameTitle" to gameType[position].name,"GameID" to "$id")
            }
        }

        typeAdapter = ClassifyTypeAdapter()
        findViewById<RecyclerView>(R.id.rvClassifyType).adapter = typeAdapter
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvClassifyType).layoutManager = layoutManager
        //切换分类：右侧列出该分类的游戏
        typeAdapter?.setOnItemClickListener { _, _, position ->
            listType.forEachIndexed { index, type -> type.isChoice = index == position }
            // Only the tapped title now has isChoice true, and the full refresh redraws the
            // highlight.
            typeAdapter?.notifyDataSetChanged()
            // Valid because listType and listTypeGames are always appended together, e.g. with
            // mobile empty, position 0 is the PC list in both.
            gameType = listTypeGames[position]
            // The grid gets a new mutable copy of the category list.
            typeDetailAdapter?.setNewInstance(gameType.toMutableList())
        }
    }

    /**
     * Both lists are cleared first, so a repeated callback does not duplicate categories.
     */
    override fun setGameTypesBeenView(gameType: MainGameTypesBeen) {
        listType.clear()
        listTypeGames.clear()

        // Categories are read from fixed positions: index 0 for wapGame, 1 for pcGame, 2 for
        // steam.
        gameType.gameTypes?.let {

            //手游
            val wapGame = it[0].wapGame ?: ArrayList()
            if (wapGame.size > 0) {
                val type = GameTypeTitleBeen()
                type.typeName = "手游"
                type.isChoice = true
                listType.add(type)
                listTypeGames.add(wapGame)
            }
            // The grid starts on the mobile list, even when it is empty and no mobile title was
            // added.
            this.gameType = wapGame
            typeDetailAdapter?.setNewInstance(wapGame)

            //端游
            val pcGame = it[1].pcGame ?: ArrayList()
            if (pcGame.size > 0) {
                val type = GameTypeTitleBeen()
                type.typeName = "端游"
                type.isChoice = false
                listType.add(type)
                listTypeGames.add(pcGame)
            }

            //steam
            val steam = it[2].steam ?: ArrayList()
            if (steam.size > 0) {
                val type = GameTypeTitleBeen()
                type.typeName = "Steam"
                type.isChoice = false
                listType.add(type)
                listTypeGames.add(steam)
            }

            // The adapter gets listType itself, so isChoice changes made in the title click
            // handler appear after notifyDataSetChanged.
            typeAdapter?.setNewInstance(listType)
        }

        // The hot row is filled only when hotGameTypes is non-null.
        gameType.hotGameTypes?.let {
            hotAdapter?.setNewInstance(it)
        }
    }
}
