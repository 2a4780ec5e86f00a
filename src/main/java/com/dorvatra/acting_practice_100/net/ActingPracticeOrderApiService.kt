/*
 * Declares the Retrofit endpoints for game orders, tutor double-play requests, appointments and
 * game accounts, each under the /game/ path. Every method takes exactly one paramSign string plus
 * a header map and returns an RxJava Observable of the raw ResponseBody, so parsing the reply and
 * handling its errors fall to the caller. GET methods carry paramSign as a query parameter, while
 * POST methods are form-url-encoded and carry it as a form field. Because every path starts with a
 * slash, Retrofit resolves it against the host root of the base URL and drops any path segment the
 * base URL has.
 */
package com.dorvatra.acting_practice_100.net

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface ActingPracticeOrderApiService {

    /**
     * 订单详情
     */
    @GET("/game/orderDetail")
    fun orderDetail(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 游戏段数支持
     */
    @GET("/game/processDetail")
    fun processDetail(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 获取预约详情
     */
    @GET("/game/getAppointDetail")
    fun getAppointDetail(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 取消预约
     */
    @FormUrlEncoded
    @POST("/game/cancelApply")
    fun cancelApply(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 清除段数
     */
    @FormUrlEncoded
    @POST("/game/delProcess")
    fun delProcess(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 申请导师双排
     */
    @FormUrlEncoded
    @POST("/game/applyDoublePlay")
    fun applyDoublePlay(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 同意拒绝申请双排
     */
    @FormUrlEncoded
    @POST("/game/agreeRefuseApply")
    fun agreeRefuseApply(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 获取双排申请列表
     */
    @GET("/game/getDoublePlays")
    fun getDoublePlays(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 关闭双排服务
     */
    @FormUrlEncoded
    @POST("/game/closeDoublePlay")
    fun closeDoublePlay(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 获取提交能否双排
     */
    @GET("/game/isOpenDoublePlay")
    fun isOpenDoublePlay(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 提交申请接口
     */
    @FormUrlEncoded
    @POST("/game/saveDoublePlay")
    fun saveDoublePlay(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 获取双排配置
     */
    @GET("/game/doublePlayConfig")
    fun doublePlayConfig(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 申请列表
     */
    @GET("/game/getDoublePlayApplys")
    fun getDoublePlayApplys(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 判断该时间段是否存在订单
     */
    @GET("/game/checkCusInTime")
    fun checkCusInTime(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 删除账号
     */
    @FormUrlEncoded
    @POST("/game/delAccount")
    fun delAccount(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     * 账号信息
     */
    @GET("/game/accountList")
    fun accountList(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     *  添加账号
     */
    @FormUrlEncoded
    @POST("/game/doAccount")
    fun doAccount(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>


    /**
     *  领取赏金
     */
    @FormUrlEncoded
    @POST("/game/recAccount")
    fun recAccount(@Field("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

    /**
     *  领取赏金前验证资箱
     */
    @GET("/game/recAccountCheck")
    fun recAccountCheck(@Query("paramSign") paramSign: String, @HeaderMap map: Map<String, String?>?): Observable<ResponseBody>

}
