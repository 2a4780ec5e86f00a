/*
 * Bottom dialog that lists trainers for one id and either lets the user pick some or only shows
 * them. In selection mode getAttentions loads the list and pre-checks entries whose id appears in
 * the comma-separated thugsUserIds. The user can then toggle items or use select-all, and
 * choiceAllCheck keeps the two in step. On confirm, onChoiceThugsList receives the first chosen
 * nickname and all chosen ids. When seeAppointUser is set, getAppointDetail loads the list
 * instead, entries are marked not selectable, select-all is hidden and the button only closes. The
 * attentions list is shared by the adapter and every click handler.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.attention.GameAttentionDataBeen
import com.dorvatra.acting_practice_100.been.json.attention.GameAttentionDataListBeen
import com.dorvatra.acting_practice_100.net.ActingPracticeGameApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.net.ActingPracticeOrderApiService
import com.dorvatra.acting_practice_100.ui.adapter.DesignatedAgentTrainingDialogAdapter
import com.dorvatra.acting_practice_100.util.SignUtil

import kotlinx.android.synthetic.main.dialog_designated_agent_training.*

class DesignatedAgentTrainingDialog(
    context: Context,
    var gameTypeId: String,   //游戏类型id
    var thugsUserIds: String,  //当前指定的陪玩用户id
    var seeAppointUser: Boolean = false,
    var onChoiceThugsList: (String, List<String>) -> Unit
) : BaseDialog(context, R.style.CustomDialogBottom) {

    // Set in initView, so the nullable calls below do nothing before then.
    private var mAdapter: DesignatedAgentTrainingDialogAdapter? = null

    // Replaced on each successful load and handed to the adapter, so changes to an item's isChoice
    // show in the list after a notify call.
    private var attentions: MutableList<GameAttentionDataListBeen> = mutableListOf() //游戏可指派的代练列表
    // Mirrors the checked state of tvChoiceAll and is updated together with it.
    private var isChoiceAllChecked = false

    override fun initView() {
        initLocation(Gravity.BOTTOM)
        mAdapter = DesignatedAgentTrainingDialogAdapter()
        rvSubstituteTrainer.adapter = mAdapter
        rvSubstituteTrainer.layoutManager = LinearLayoutManager(context)


        // Toggles one item, then recomputes select-all. For example, unchecking one of three
        // checked items clears select-all.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            attentions[position].isChoice = !attentions[position].isChoice
            choiceAllCheck()
            adapter.notifyItemChanged(position)
        }
        // Until a response arrives, attentions is empty, so the click handlers below act on an
        // empty list.
        if (seeAppointUser) {
            tvChoiceAll.visibility = View.GONE
            tvDialogTitle.text = "指定可接的代练"
            butSure.text = "取消"
            getAppointDetail()
        } else {
            getAttentions()
        }
        // Sets every item to the opposite of the current select-all state, rather than toggling
        // each item on its own.
        tvChoiceAll.onClick {
            if (isChoiceAllChecked) {
                isChoiceAllChecked = false
                attentions.forEach {
                    it.isChoice = false
                }
                tvChoiceAll.isChecked = false
            } else {
                isChoiceAllChecked = true
                tvChoiceAll.isChecked = true
                attentions.forEach {
                    it.isChoice = true
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
        // In view-only mode the button just closes the dialog without calling onChoiceThugsList.
        butSure.onClick {
            if (seeAppointUser) {
                dismiss()
                return@onClick
            }
            // Only the first chosen nickname is kept. With A and B chosen, the callback gets ("A",
            // [idA, idB]); with none chosen, it gets an empty name and an empty list.
            var thugsUserNickName = ""
            // This local shadows the constructor property of the same name, which stays unchanged.
            var thugsUserIds = mutableListOf<String>()
            for (i in 0 until attentions.size) {
                if (attentions[i].isChoice) {
                    if (TextUtils.isEmpty(thugsUserNickName)) {
                        thugsUserNickName = attentions[i].nickName
                    }
                    thugsUserIds.add(attentions[i].id)
                }
            }
            onChoiceThugsList(thugsUserNickName, thugsUserIds)
            dismiss()
        }
    }

    //全部选中时勾选全选，否则取消勾选
    private fun choiceAllCheck() {
        // An empty list starts as true, and any unchecked item also sets it true, so select-all is
        // checked only when the list is non-empty and every item is chosen.
        var notChoiceAll = attentions.isNullOrEmpty()//列表为空时不勾选全选
        attentions.forEach {
            if (!it.isChoice) notChoiceAll = true
        }
        if (notChoiceAll) {
            isChoiceAllChecked = false
            tvChoiceAll.isChecked = false
        } else {
            isChoiceAllChecked = true
            tvChoiceAll.isChecked = true
        }

    }

    private fun getAttentions() {
        // The body is JSON with gameTypeId, encrypted with RsaUtil; the headers are built from the
        // same unencrypted JSON.
        val param: MutableMap<String, String> = HashMap()
        param["gameTypeId"] = gameTypeId
        val paramJson = JSON.toJSONString(param)
        val attentionServerApi = RetrofitManager.getInstance().setCreate(ActingPracticeGameApiService::class.java)
        val resultList =
            attentionServerApi.getAttentions(RsaUtil.encrypt(paramJson), SignUtil.addHeaders(context, paramJson))
        resultList.callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val attentionsEntity = JSON.parseObject(responseBeen.data, GameAttentionDataBeen::class.java)
                    // A null attentions field becomes an empty list.
                    attentions = attentionsEntity.attentions ?: mutableListOf()
                    // For example, "7,9" yields ["7","9"], which pre-checks the items with id 7 or
                    // 9.
                    val userIds = thugsUserIds.split(",")
                    attentions.forEach {
                        for (i in 0..userIds.size - 1) {
                            if (it.id == userIds[i]) {
                                it.isChoice = true
                            }
                        }
                    }
                    // Runs after pre-selection, so select-all shows as checked when every loaded
                    // item was already chosen.
                    choiceAllCheck()
                    mAdapter?.setNewInstance(attentions)
                }

                // On failure the list keeps its previous contents.
                override fun callBackFail(e: Throwable, msg: String) {
                }
            }
        )
    }


    private fun getAppointDetail() {
        val param: MutableMap<String, String> = HashMap()
        // Here gameTypeId is sent under the key "id" to the order service rather than the game
        // service.
        param["id"] = gameTypeId
        val paramJson = JSON.toJSONString(param)
        val attentionServerApi = RetrofitManager.getInstance().setCreate(ActingPracticeOrderApiService::class.java)
        val resultList =
            attentionServerApi.getAppointDetail(RsaUtil.encrypt(paramJson), SignUtil.addHeaders(context, paramJson))
        resultList.callBackRequest(context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val attentionsEntity = JSON.parseObject(responseBeen.data, GameAttentionDataBeen::class.java)
                    // The entries come from userList instead of attentions, and a null value
                    // becomes an empty list.
                    attentions = attentionsEntity.userList ?: mutableListOf()
                    attentions.forEach {
                        // Every shown entry gets isCanChoice set to false. choiceAllCheck is not
                        // called here because select-all is hidden in this mode.
                        it.isCanChoice = false
                    }
                    mAdapter?.setNewInstance(attentions)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                }
            }
        )
    }

    override fun initDialogLayout(): Int {
        return R.layout.dialog_designated_agent_training
    }


}
