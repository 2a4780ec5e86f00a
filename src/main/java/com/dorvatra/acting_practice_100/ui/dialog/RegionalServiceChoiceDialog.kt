/*
 * Runs a bottom-anchored dialog where the user picks, in order, an operating system, then a
 * carrier (isp), then an area, and returns the area id with a combined label. System and carrier
 * items are built from the RegionalServiceBeen passed in, while areas are fetched from the server
 * for the chosen carrier. The type adapter switches the content list among the three levels
 * through choiceTypeAfterContent. setChoiceRegionalServiceName rebuilds the label and tells the
 * type adapter which levels can be opened. areaRequest counts area fetches so that only the newest
 * reply fills the area list.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.RegionalServiceChoiceContentBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.GameAreaConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.net.ActingPracticeGameApiService
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceContentAdapter
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceTypeAdapter
import com.dorvatra.acting_practice_100.util.SignUtil

class RegionalServiceChoiceDialog(
    context: Context,
    var regionalServiceBeen: RegionalServiceBeen,
    var areaAndName: (gameAreaId: Int, content: String) -> Unit
) : BaseDialog(context, R.style.CustomDialogBottom) {

    private var typeAdapter: RegionalServiceChoiceTypeAdapter? = null
    private var contentAdapter: RegionalServiceChoiceContentAdapter? = null
    /**
     * Holds 0 while no area is picked. It is reset whenever the system or carrier changes and is
     * set only when an area item is clicked, so confirm sends 0 unless an area was chosen at the
     * current level.
     */
    private var gameAreaId = 0
    val listOsType = ArrayList<RegionalServiceChoiceContentBeen>()
    val listIsp = ArrayList<RegionalServiceChoiceContentBeen>()
    /**
     * Holds every carrier for all systems; listIsp is rebuilt from it as the subset belonging to
     * the chosen system.
     */
    private val listIspAll = ArrayList<RegionalServiceChoiceContentBeen>()
    val areasList = ArrayList<RegionalServiceChoiceContentBeen>()
    /**
     * Holds the full fetched area list so search can rebuild areasList from it; both lists hold
     * the same item objects, so a choice flag set through one shows in the other.
     */
    val areasListOld = ArrayList<RegionalServiceChoiceContentBeen>()

    private var osTypeName = ""
    private var ispsName = ""
    private var areaName = ""
    private var areaRequest = 0//大区请求的次数，只用最近一次的回答

    override fun initDialogLayout(): Int {
        return R.layout.dialog_release_account_regional_service_choice
    }

    override fun initView() {
        initLocation(Gravity.BOTTOM)

        typeAdapter = RegionalServiceChoiceTypeAdapter()
        findViewById<RecyclerView>(R.id.rvRegionalServiceType).adapter = typeAdapter
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvRegionalServiceType).layoutManager = manager

        contentAdapter = RegionalServiceChoiceContentAdapter()
        findViewById<RecyclerView>(R.id.rvRegionalServiceContent).adapter = contentAdapter
        val managerContent = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvRegionalServiceContent).layoutManager = managerContent

        // regionalType marks each item's level (1 system, 2 carrier, 3 area), and the click
        // handler branches on it.
        regionalServiceBeen.osTypes?.forEach {
            val been = RegionalServiceChoiceContentBeen()
            been.id = it.id
            been.type = it.osType
            been.title = it.title
            been.typeId = it.gameTypeId
            been.regionalType = 1
            been.choice = false
            listOsType.add(been)
        }
        regionalServiceBeen.isps?.forEach {
            val been = RegionalServiceChoiceContentBeen()
            been.id = it.id
            been.type = it.ispType
            been.title = it.title
            been.typeId = it.osId
            been.regionalType = 2
            been.choice = false
            listIspAll.add(been)
        }

        // The callback receives a level number and shows the matching list.
        typeAdapter?.initData {
            choiceTypeAfterContent(it)
        }

        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            val listContent = adapter.data
            val contentBeen = adapter.data[position] as RegionalServiceChoiceContentBeen

            // Clears the choice flag of every item in the shown list first, so after the click
            // only one item per level stays marked.
            listContent.forEach { been ->
                (been as RegionalServiceChoiceContentBeen).choice = false
            }

            if (contentBeen.regionalType == 1) {
                contentBeen.choice = true
                osTypeName = contentBeen.title ?: ""
                gameAreaId = 0//换了系统，之前选的区作废
                listIsp.clear()
                // For example, choosing system id 5 when carriers have osId 5, 5 and 7 leaves the
                // two carriers with osId 5 in listIsp.
                listIspAll.filterTo(listIsp) { it.typeId == contentBeen.id }
                // With exactly one carrier, that carrier is chosen automatically and its areas are
                // fetched at once, so the user skips the carrier step; with several, the label
                // stops at the system name.
                if (listIsp.size == 1) {
                    ispsName = listIsp[0].title ?: ""
                    listIsp[0].choice = true
                    findViewById<AppCompatEditText>(R.id.editSearch).visibility = View.VISIBLE
                    typeAdapter?.choiceType(2) {
                        choiceTypeAfterContent(it)
                    }
                    areaName = ""
                    gameGameAreaConfig(context, (listIsp[0].id ?: 0).toString())
                } else {
                    ispsName = ""
                    areaName = ""
                    typeAdapter?.choiceType(1) {
                        choiceTypeAfterContent(it)
                    }
                }
                setChoiceRegionalServiceName()
            }


            // Picking a carrier clears any area name and id before the new area fetch starts.
            if (contentBeen.regionalType == 2) {
                ispsName = contentBeen.title ?: ""
                gameAreaId = 0//换了运营商，之前选的区作废
                contentBeen.choice = true
                findViewById<AppCompatEditText>(R.id.editSearch).visibility = View.VISIBLE
                typeAdapter?.choiceType(2) {
                    choiceTypeAfterContent(it)
                }
                areaName = ""
                setChoiceRegionalServiceName()
                gameGameAreaConfig(context, (contentBeen.id ?: 0).toString())
            }

            // Picking an area only records its name and id and starts no request.
            if (contentBeen.regionalType == 3) {
                areaName = contentBeen.title ?: ""
                gameAreaId = contentBeen.id ?: 0
                contentBeen.choice = true
                setChoiceRegionalServiceName()
            }


            // Redraws the list so the changed choice flags show.
            contentAdapter?.notifyDataSetChanged()
        }

        // Filtering runs only on the keyboard's search action. It keeps areas whose title contains
        // the typed text (case-sensitive), and empty text restores all fetched areas. Returning
        // false leaves the event to default handling.
        findViewById<AppCompatEditText>(R.id.editSearch).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.editSearch))
                    // 按搜索内容过滤区服
                    val text = findViewById<AppCompatEditText>(R.id.editSearch).text.toString()
                    areasList.clear()
                    if (!TextUtils.isEmpty(text)) {
                        areasListOld.forEach {
                            if ((it.title ?: "").contains(text)) {
                                areasList.add(it)
                            }
                        }
                    } else {
                        areasListOld.forEach {
                            areasList.add(it)
                        }
                    }
                    contentAdapter?.setList(areasList)
                }
            }
            false
        }

        // Reset clears names, area id and choice flags; listIsp items are the same objects as in
        // listIspAll, so they are cleared too.
        findViewById<AppCompatButton>(R.id.butReset).onClick {
            osTypeName = ""
            ispsName = ""
            areaName = ""
            gameAreaId = 0
            setChoiceRegionalServiceName()
            listOsType.forEach {
                it.choice = false
            }
            listIspAll.forEach {
                it.choice = false
            }
            areasList.forEach {
                it.choice = false
            }
            typeAdapter?.choiceType(0, RegionalServiceChoiceDialogShowTypeContentCallback(this@RegionalServiceChoiceDialog))
        }
        // Sends gameAreaId and the label exactly as displayed, then closes; with no area picked
        // the id is 0 and the label may be partial or empty.
        findViewById<AppCompatButton>(R.id.butSure).onClick {
            areaAndName(
                gameAreaId,
                findViewById<TextView>(R.id.tvChoiceRegionalServiceContent).text.toString()
            )
            dismiss()
        }
    }

    /**
     * Maps a level number to its list; the search box is visible only on the area level.
     */
    fun choiceTypeAfterContent(it: Int) {
        if (it == 1) {
            findViewById<AppCompatEditText>(R.id.editSearch).visibility = View.GONE
            contentAdapter?.setList(listOsType)
        }
        if (it == 2) {
            findViewById<AppCompatEditText>(R.id.editSearch).visibility = View.GONE
            contentAdapter?.setList(listIsp)
        }
        if (it == 3) {
            findViewById<AppCompatEditText>(R.id.editSearch).visibility = View.VISIBLE
            contentAdapter?.setList(areasList)
        }
    }

    /**
     * Builds the label level by level, and an empty level hides all later ones. For example,
     * "iOS", "" and "Area1" give just "iOS", while three non-empty names give "iOS-X-Area1".
     */
    private fun setChoiceRegionalServiceName() {
        if (TextUtils.isEmpty(osTypeName)) {
            findViewById<TextView>(R.id.tvChoiceRegionalServiceContent).text =
                ""
        } else if (TextUtils.isEmpty(ispsName)) {
            findViewById<TextView>(R.id.tvChoiceRegionalServiceContent).text =
                osTypeName
        } else if (TextUtils.isEmpty(areaName)) {
            findViewById<TextView>(R.id.tvChoiceRegionalServiceContent).text =
                osTypeName + "-" + ispsName
        } else {
            findViewById<TextView>(R.id.tvChoiceRegionalServiceContent).text =
                osTypeName + "-" + ispsName + "-" + areaName
        }

        // Passes the current names so the type adapter can decide which levels are open.
        typeAdapter?.setCanChoiceType(osTypeName, ispsName, areaName)
    }

    private fun gameGameAreaConfig(
        context: Context,
        ispId: String,
    ) {
        // Each call takes a new number that the callback keeps. For example, two quick carrier
        // taps give 1 and 2; when reply 1 arrives, areaRequest is 2, so that reply is dropped.
        val request = ++areaRequest
        // Empties both area lists before the request so areas of the previous carrier are not
        // reused.
        areasList.clear()
        areasListOld.clear()

        val map = HashMap<String, String>()
        map["ispId"] = ispId
        // Serializes the body as a JSON object with the single key ispId. The same string is both
        // encrypted and passed to the header builder, so body and headers describe the same
        // content.
        val jsonStr = JSON.toJSONString(map)
        val encrypt = RsaUtil.encrypt(jsonStr)
        val apiService = RetrofitManager.getInstance().setCreate(ActingPracticeGameApiService::class.java)
        val headers = SignUtil.addHeaders(
            context, jsonStr
        )
        apiService.gameGameAreaConfig(
            encrypt, headers
        ).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The reply is parsed before the staleness check, so stale replies are still
                // parsed but not applied.
                val data =
                    Gson().fromJson(responseBeen.data, GameAreaConfigBeen::class.java)

                if (request != areaRequest) return//连点两个运营商时，先前那次的回答作废
                // Each area becomes a level-3 item and is added to both lists, so search starts
                // from the full set.
                data.areas?.forEach {
                    val been = RegionalServiceChoiceContentBeen()
                    been.id = it.id
                    been.title = it.title
                    been.typeId = it.ispId
                    been.regionalType = 3
                    been.choice = false
                    areasList.add(been)
                    areasListOld.add(been)
                }
                contentAdapter?.setList(areasList)
            }

            // On failure only the message is shown; the area lists stay empty from the clear at
            // the start of the request.
            override fun callBackFail(e: Throwable, msg: String) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }


}
