package com.dorvatra.acting_practice_100.net

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @ProjectName: 演练场100
 * @Description: 游戏服务
 */
interface ActingPracticeGameApiService {

    /**
     * 获取默认游戏的账号信息
     */
    @GET("/game/accountDetail")
    fun accountDetail(@Query("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>): Observable<ResponseBody?>?

    /**
     * 计算价格因子
     */
    @GET("/game/cacuPrice")
    fun cacuPrice(@Query("paramSign") paramSign: String,
                  @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 代练配置
     */
    @GET("/game/gameDaiLianConfig")
    fun gameDaiLianConfig(@Query("paramSign") paramSign: String,
                          @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 大区配置查询
     */
    @GET("/game/gameGameAreaConfig")
    fun gameGameAreaConfig(@Query("paramSign") paramSign: String,
                           @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 游戏平台/ISP配置
     */
    @GET("/game/gameGameOsIsp")
    fun gameGameOsIsp(@Query("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取游戏配置——发布账号时的配置详情
     */
    @GET("/game/gameGameTypeConfig")
    fun gameGameTypeConfig(@Query("paramSign") paramSign: String,
                           @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取所有游戏
     */
    @GET("/game/gameGameTypes")
    fun gameGameTypes(@Query("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取配置
     */
    @GET("/game/gameWarpAreaConfig")
    fun gameWarpAreaConfig(@Query("paramSign") paramSign: String,
                           @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 买号路由 -----------------*/

    /**
     * 获取账号信息列表
     */
    @GET("/game/getAccounts")
    fun getAccounts(@Query("paramSign") paramSign: String,
                    @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 买号路由 end -----------------*/

    /** ---------------- 发布路由 -----------------*/

    /**
     * 获取关注列表
     */
    @GET("/user/getAttentions")
    fun getAttentions(@Query("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取某个游戏的等级配置
     */
    @GET("/game/getLevelConfig")
    fun getLevelConfig(@Query("paramSign") paramSign: String,
                       @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取搜索配置
     */
    @GET("/game/getSearchConfig")
    fun getSearchConfig(@Query("paramSign") paramSign: String,
                        @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取要编辑的游戏账户数据
     */
    @GET("/game/publishAccountDetail")
    fun publishAccountDetail(@Query("paramSign") paramSign: String,
                             @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 保存账号
     */
    @FormUrlEncoded
    @POST("/game/saveGameAccount")
    fun saveGameAccount(@Field("paramSign") paramSign: String,
                        @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 发布路由 end -----------------*/

}
