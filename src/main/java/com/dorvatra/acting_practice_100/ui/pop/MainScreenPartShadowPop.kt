/*
 * Drop-down popup for the home screen filter: the user picks a region type in the left list, then
 * an area in the right list. Before the popup is built, the host passes in the type list, the
 * starting type position and the selected area id, and registers callbacks for a type click, an
 * area pick and dismissal. Choosing a type calls the type callback and fetches that type's areas,
 * sending an RSA-encrypted JSON body with signed headers. Picking an area marks it, reports its id
 * and title, and closes the popup, which fires the dismiss callback.
 */
package com.dorvatra.acting_practice_100.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lxj.xpopup.impl.PartShadowPopupView
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RegionalServiceChoiceContentBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigAreaNameBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.GameAreaConfigBeen
import com.dorvatra.acting_practice_100.net.ActingPracticeGameApiService
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceContentAdapter
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceTypeMainAdapter
import com.dorvatra.acting_practice_100.util.SignUtil

/**
 * 主页点击筛选顶部弹窗
 */
class MainScreenPartShadowPop @JvmOverloads constructor(context: Context) :
    PartShadowPopupView(context) {
    /**
     * Created in onCreate and null before then, so the safe calls skip work on a popup that has
     * not been built.
     */
    private var typeAdapter: RegionalServiceChoiceTypeMainAdapter? = null
    private var contentAdapter: RegionalServiceChoiceContentAdapter? = null
    /**
     * May be null; a type click then still loads the areas but reports nothing.
     */
    private var gameTypeId: ((typeId: Int, typePos: Int) -> Unit)? = null
    private var specificGameAreaNameId: ((areasId: Int, areasName: String) -> Unit)? = null
    private var dismissChange: (() -> Unit)? = null

    //新数据
    private val areasList = mutableListOf<RegionalServiceChoiceContentBeen>()
    /**
     * Filled and cleared together with areasList.
     */
    private val areasListOld = mutableListOf<RegionalServiceChoiceContentBeen>()
    /**
     * Read once in onCreate, so setRegionalServiceChoiceTypeBeen must be called before the popup
     * is built.
     */
    private var areaNames: MutableList<GameWarpAreaConfigAreaNameBeen> = mutableListOf()
    /**
     * Compared with each area id in a reply to decide which row starts out chosen.
     */
    private var areasId: Int = -1//选中的区服ID
    /**
     * Type list position handed to choiceType in onCreate; set through setTypeChoicePos.
     */
    private var typeChoiceIdPos: Int = 0
    private var areaRequest = 0//大区请求的次数，只用最近一次的回答

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pop_main_screen
    }

    override fun onCreate() {
        super.onCreate()
        val typeLayoutManager = LinearLayoutManager(context)
        typeAdapter = RegionalServiceChoiceTypeMainAdapter()
        findViewById<RecyclerView>(R.id.rvRegionalServiceType).layoutManager = typeLayoutManager
        findViewById<RecyclerView>(R.id.rvRegionalServiceType).adapter = typeAdapter

        val contentLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvRegionalServiceContent).layoutManager = contentLayoutManager
        contentAdapter = RegionalServiceChoiceContentAdapter()
        findViewById<RecyclerView>(R.id.rvRegionalServiceContent).adapter = contentAdapter

        // Both registrations use the same handler: report the type, then load its areas by id.
        typeAdapter?.setRegionalServiceChoiceTypeBeen(areaNames) { itemId, pos ->
            gameTypeId?.invoke(itemId, pos)
            gameGameAreaConfig(context, itemId.toString())
        }
        // Passes the saved typeChoiceIdPos along with the same report-and-load handler.
        typeAdapter?.choiceType(typeChoiceIdPos) { itemId, pos ->
            gameTypeId?.invoke(itemId, pos)
            gameGameAreaConfig(context, itemId.toString())
        }

        contentAdapter?.setOnItemClickListener { _, _, position ->
            areasList.forEach {
                // Clearing every flag first leaves only the tapped row marked as chosen.
                it.choice = false
            }
            areasList[position].choice = true
            // A null id is sent as -1 and a null title as "区服".
            specificGameAreaNameId?.invoke(
                areasList[position].id?.toInt() ?: -1,
                areasList[position].title ?: "区服"
            )
            // This goes through the overridden dismiss, so dismissChange also fires.
            dismiss()
        }
    }

    fun setRegionalServiceChoiceTypeBeen(areaNames: MutableList<GameWarpAreaConfigAreaNameBeen>) {
        this.areaNames = areaNames
    }

    //获取大区
    @SuppressLint("CheckResult")
    private fun gameGameAreaConfig(context: Context, ispId: String) {
        // Each call raises the counter. If type A and then type B are clicked, they get requests 1
        // and 2. When A's reply arrives areaRequest is 2, so the check below drops that reply.
        val request = ++areaRequest
        // Cleared before sending, so the reply loop fills the lists from empty.
        areasList.clear()
        areasListOld.clear()
        val map = mutableMapOf<String, String>()
        map["ispId"] = ispId
        map["type"] = "1"
        // The encrypted string is the request body, but SignUtil.addHeaders gets the plain JSON,
        // so the signature is computed over the unencrypted text.
        val bodyBeen = JSON.toJSONString(map)
        val rsaBodyBeen = RsaUtil.encrypt(bodyBeen)
        RetrofitManager.getInstance()
            .setCreate(ActingPracticeGameApiService::class.java)
            .gameGameAreaConfig(rsaBodyBeen, SignUtil.addHeaders(context, bodyBeen))
            .callBackRequest(context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The reply is parsed before the staleness check, so a stale reply is parsed
                    // and then thrown away.
                    val been = Gson().fromJson(responseBeen.data, GameAreaConfigBeen::class.java)
                    if (request != areaRequest) return//连点两个类型时，先前那次的回答作废
                    // A reply without areas still reaches setList below and shows an empty list.
                    if (been.areas != null) {
                        for (beenChild in been.areas!!) {
                            val choiceBeen = RegionalServiceChoiceContentBeen()
                            choiceBeen.id = beenChild.id
                            choiceBeen.title = beenChild.title
                            // The row starts out chosen when its id equals the areasId set through
                            // setTypeChoicePos.
                            choiceBeen.choice = areasId == beenChild.id
                            choiceBeen.typeId = beenChild.ispId
                            choiceBeen.regionalType = 3
                            areasList.add(choiceBeen)
                            areasListOld.add(choiceBeen)
                        }
                    }
                    contentAdapter?.setList(areasList)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    // There is no staleness check here, so an older request that fails still shows
                    // its message.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun dismiss() {
        // Runs before the base dismiss, on every close, including the close after an area pick.
        dismissChange?.invoke()
        super.dismiss()
    }

    //游戏类型选择点击事件
    fun setGameTypeChoiceId(gameTypeId: (typeId: Int, typePos: Int) -> Unit) {
        this.gameTypeId = gameTypeId
    }

    //特定大区名称
    fun setSpecificGameAreaNameFun(specificGameAreaNameId: (areasId: Int, areasName: String) -> Unit) {
        this.specificGameAreaNameId = specificGameAreaNameId
    }

    //popDismiss
    fun setOnDismissChange(dismissChange: () -> Unit) {
        this.dismissChange = dismissChange
    }

    //类型点击
    fun setTypeChoicePos(pos: Int, areasId: Int) {
        // Only stored here: onCreate reads the position, and each later area reply reads areasId.
        this.typeChoiceIdPos = pos
        this.areasId = areasId
    }
}
