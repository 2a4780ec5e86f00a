/*
 * Fetches search results and search filter options for one game type and passes them to the
 * SearchHandler in modelHandler. getAccounts sends the paging and filter fields of a
 * ScreenFieldBeen and gets back a page of the list. getSimpleLevel starts the area-config request
 * through gameWarpAreaConfig, then requests the level, order-type and hacking options. Each
 * request signs the plain JSON body with SignUtil.addHeaders and completes asynchronously via
 * callBackRequest, so the two option requests can finish in either order.
 */
package com.dorvatra.acting_practice_100.mvp.model

import android.content.Context

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.util.RsaUtil

import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.been.http.ScreenFieldBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.been.json.game_list.GameWarpAreaConfigBeen
import com.dorvatra.acting_practice_100.been.json.game_list.SimpleLevelBeen
import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.SearchHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class SearchModel : ActingPracticeBaseModel<SearchHandler>() {


    /**
     * 获取搜索结果
     */
    fun getAccounts(
        context: Context,
        id: String,
        pageSize: Int,
        pageNum: Int,
        screenBeen: ScreenFieldBeen
    ) {
        val hashMap = hashMapOf<String, String>()
        hashMap["gameTypeId"] = id
        hashMap["pageSize"] = pageSize.toString() //一页显示数量
        hashMap["pageNum"] = pageNum.toString()

        // Every filter value goes through toString(), so all entries are strings, and a null field
        // would be sent as the text "null".
        hashMap["tagType"] = screenBeen.tagType.toString()
        hashMap["sortType"] = screenBeen.sortType.toString()
        hashMap["areaId"] = screenBeen.areaId.toString() //大区筛选
        hashMap["startLevel"] = screenBeen.startLevel.toString()//当前等级id
        hashMap["targetLevel"] = screenBeen.targetLevel.toString() //目标等级id
        hashMap["lowPrice"] = screenBeen.lowPrice.toString()
        hashMap["highPrice"] = screenBeen.highPrice.toString()
        hashMap["ispId"] = screenBeen.ispId.toString()
        hashMap["orderType"] = screenBeen.orderType.toString()
        hashMap["hacking"] = screenBeen.hacking.toString()
        hashMap["searchKey"] = screenBeen.searchKey.toString()
        val json = JSON.toJSONString(hashMap)
        // Here rsaUtilMapJson builds the body from the JSON text, while the signature uses that
        // same text.
        getRetrofitGameApi().getAccounts(
            rsaUtilMapJson(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : ActingPracticeLoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val gameListDataBeen =
                        JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                    modelHandler.setGameListDataBeenH(gameListDataBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    // After the toast the handler also gets setGameListEmpty, so each call ends
                    // with either data or an empty-list signal reaching the handler.
                    modelHandler.showToast(msg)
                    modelHandler.setGameListEmpty()


                }

            }
        )

    }

    /**
     * 获取搜索条件列表
     */
    fun getSimpleLevel(context: Context,id:String,tagType: String) {
        // The area request is only started here and not awaited; its reply reaches
        // setGameWarpAreaConfigBeenH independently of the search-config reply below.
        gameWarpAreaConfig(context,id)
        val hashMap = hashMapOf<String, String>()
        hashMap["gameTypeId"] = id
        hashMap["tagType"] = tagType
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().getSearchConfig(
            RsaUtil.encrypt(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {

                    val simpleLevelBeen =
                        JSON.parseObject(responseBeen.data, SimpleLevelBeen::class.java)
                    // Each list defaults to an empty ArrayList when absent, so the three handler
                    // setters never receive null.
                    modelHandler.setSimpleLevelBeenListH(simpleLevelBeen.levels?: arrayListOf())

                    modelHandler.setOrderTypesBeenListH(simpleLevelBeen.orderTypes?: arrayListOf())

                    modelHandler.setHackingListBeenListH(simpleLevelBeen.hackingList?:arrayListOf())
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }
        )
    }

    @Throws(Exception::class)
    fun gameWarpAreaConfig(context: Context,id: String) {
        val hashMap = hashMapOf<String, String?>()
        hashMap["gameTypeId"] = id
        val json = JSON.toJSONString(hashMap)
        getRetrofitGameApi().gameWarpAreaConfig(
            RsaUtil.encrypt(json),
            SignUtil.addHeaders(context, json)
        ).callBackRequest(
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {

                    val gameWarpAreaConfigBeen =
                        JSON.parseObject(responseBeen.data, GameWarpAreaConfigBeen::class.java)
                    // A missing areaNames list is replaced with an empty one before it reaches the
                    // handler.
                    modelHandler.setGameWarpAreaConfigBeenH(gameWarpAreaConfigBeen.areaNames?: arrayListOf())
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }

            }
        )
    }

}
