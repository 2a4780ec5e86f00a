/*
 * Loads the data for a game's account list screen: the paged account list, the filter options
 * (levels, order types, hacking options) and the game's areas. Each method builds a map of request
 * fields, serializes it to JSON, encrypts it for the body and signs headers over the plain JSON.
 * It then hands the parsed response to a setter on the GameListHandler. getSimpleLevel also starts
 * the area request, so opening the filter data fires two independent requests whose results may
 * arrive in either order.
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
import com.dorvatra.acting_practice_100.mvp.handler.GameListHandler
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.util.SignUtil

class GameListModel : ActingPracticeBaseModel<GameListHandler>() {
    /**
     * 获取帐号列表
     */
    fun getAccounts(context: Context, id: String, pageSize: Int, pageNum: Int, screenBeen: ScreenFieldBeen) {

        val http = HashMap<String, String?>()
        http["gameTypeId"] = id
        http["pageSize"] = pageSize.toString()
        http["pageNum"] = pageNum.toString()
        http["tagType"] = screenBeen.tagType.toString()
        http["sortType"] = screenBeen.sortType.toString()
        http["areaId"] = screenBeen.areaId.toString()
        http["startLevel"] = screenBeen.startLevel.toString()
        http["targetLevel"] = screenBeen.targetLevel.toString()
        http["lowPrice"] = screenBeen.lowPrice.toString()
        http["highPrice"] = screenBeen.highPrice.toString()
        http["ispId"] = screenBeen.ispId.toString()
        http["orderType"] = screenBeen.orderType.toString()
        http["hacking"] = screenBeen.hacking.toString()
        http["searchKey"] = screenBeen.searchKey.toString()

        val mapJson = JSON.toJSONString(http)
        val useRetrofitApi = getRetrofitGameApi()
        // Encryption here goes through the base model's rsaUtilMapJson helper, while the other
        // methods call RsaUtil.encrypt directly.
        val rsaMapJson: String = rsaUtilMapJson(mapJson)
        val headers = SignUtil.addHeaders(context, mapJson)
        useRetrofitApi.getAccounts(rsaMapJson, headers).callBackRequest(
            context, object : ActingPracticeLoadingCallBack() {

                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val gameListDataBeen = JSON.parseObject(responseBeen.data, GameListDataBeen::class.java)
                    getModelHandler().setGameListDataBeenH(gameListDataBeen)
                }

                // Besides the toast, a failure tells the handler the list is empty. This lets the
                // screen leave its loading state instead of keeping stale rows.
                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                    getModelHandler().setGameListEmpty()
                }
            }
        )
    }

    /**
     * 获取游戏简单等级
     * @param id 游戏id
     */
    fun getSimpleLevel(context: Context, id: String, tagType: String) {
        // The area request is started first and runs on its own. Its result reaches
        // setGameWarpAreaConfigBeenH independently of the level data below. If it throws before
        // sending, this method stops before its own request.
        gameWarpAreaConfig(context, id)
        val map = HashMap<String, String>()
        map["gameTypeId"] = id
        map["tagType"] = tagType
        val mapJson = JSON.toJSONString(map)
        val rsaMapJson: String = RsaUtil.encrypt(mapJson)
        val useRetrofitApi = getRetrofitGameApi()
        val headers = SignUtil.addHeaders(context, mapJson)
        useRetrofitApi.getSearchConfig(rsaMapJson, headers).callBackRequest(
            context, object : LoadingCallBack() {

                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val simpleLevelBeen = JSON.parseObject(responseBeen.data, SimpleLevelBeen::class.java)
                    // Any missing list in the response is replaced by an empty ArrayList, so each
                    // of the three setters always receives a non-null list.
                    getModelHandler().setSimpleLevelBeenListH(simpleLevelBeen.levels?:ArrayList())
                    getModelHandler().setOrderTypesBeenListH(simpleLevelBeen.orderTypes?:ArrayList())
                    getModelHandler().setHackingListBeenListH(simpleLevelBeen.hackingList?:ArrayList())
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }
        )
    }

    /**
     * 根据游戏ID获取游戏大区信息（获取大区接口）
     */
    @Throws(Exception::class)
    fun gameWarpAreaConfig(context: Context, id: String) {
        val map = HashMap<String, String>()
        map["gameTypeId"] = id
        val mapJson = JSON.toJSONString(map)
        val rsaMapJson: String = RsaUtil.encrypt(mapJson)
        val useRetrofitApi = getRetrofitGameApi()
        val headers = SignUtil.addHeaders(context, mapJson)
        useRetrofitApi.gameWarpAreaConfig(rsaMapJson, headers).callBackRequest(
            context, object : LoadingCallBack() {

                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val beenList = JSON.parseObject(responseBeen.data, GameWarpAreaConfigBeen::class.java)
                    // A null areaNames becomes an empty list, so the handler gets a list even when
                    // the game has no areas. A failure only shows a toast and leaves earlier area
                    // data in place.
                    getModelHandler().setGameWarpAreaConfigBeenH(beenList.areaNames?:ArrayList())
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    getModelHandler().showToast(msg)
                }
            }
        )
    }
}
