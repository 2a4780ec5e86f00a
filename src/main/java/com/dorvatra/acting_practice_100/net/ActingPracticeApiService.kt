package com.dorvatra.acting_practice_100.net

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * @ProjectName: 演练场100
 * @Description: 演练场100网络请求服务
 */
interface ActingPracticeApiService {

    /**
     * 登陆接口
     */
    @FormUrlEncoded
    @POST("/user/login")
    fun login(@Field("paramSign") paramSign: String,
              @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 退出登陆
     */
    @POST("/user/logout")
    fun logout(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取图形验证码
     */
    @GET("/user/getCode")
    fun getCode(@Query("paramSign") paramSign: String,
                @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置默认展示的游戏（打手等级）
     */
    @FormUrlEncoded
    @POST("/user/setDefaultShow")
    fun setDefaultShow(@Field("paramSign") paramSign: String,
                       @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取首页弹框配置
     */
    @GET("/user/getShowConfig")
    fun getShowConfig(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 我的-基本信息
     */
    @GET("/user/userCenter")
    fun userCenter(@Query("paramSign") paramSign: String,
                   @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 我的-当前账户信息、基础配置
     */
    @GET("/user/getAccount")
    fun getAccount(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 卖方信息路由 -----------------*/

    /**
     * 获取我已发布信息列表
     */
    @GET("/user/userIndex")
    fun userIndex(@Query("param") param: String,
                  @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("/user/attention")
    fun attention(@Field("param") param: String,
                  @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 卖方信息路由 end -----------------*/

    /**
     * 收藏列表
     */
    @GET("/userCollect/collectList")
    fun collectList(@Query("paramSign") paramSign: String,
                    @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("/userCollect/addCollect")
    fun addCollect(@Field("paramSign") paramSign: String,
                   @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("/userCollect/cancelCollect")
    fun cancelCollect(@Field("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 清空收藏
     */
    @POST("/userCollect/clearCollect")
    fun clearCollect(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 删除文件
     */
    @FormUrlEncoded
    @POST("/file/delFile")
    fun delFile(@Field("param") param: String,
                @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取浏览记录
     */
    @GET("/user/getBrowseHis")
    fun getBrowseHis(@Query("param") param: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 添加浏览记录
     */
    @FormUrlEncoded
    @POST("/user/addBrowseHis")
    fun addBrowseHis(@Field("param") param: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取联系方式
     */
    @GET("/user/getConcats")
    fun getConcat(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置联系电话
     */
    @FormUrlEncoded
    @POST("/user/setConcatPhone")
    fun setConcatPhone(@Field("paramSign") paramSign: String,
                       @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置联系QQ
     */
    @FormUrlEncoded
    @POST("/user/setConcatQQ")
    fun setConcatQQ(@Field("paramSign") paramSign: String,
                    @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置手机隐私
     */
    @FormUrlEncoded
    @POST("/user/setShowConcatPhone")
    fun setShowConcatPhone(@Field("paramSign") paramSign: String,
                           @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置QQ隐私
     */
    @FormUrlEncoded
    @POST("/user/setShowConcatQQ")
    fun setShowConcatQQ(@Field("paramSign") paramSign: String,
                        @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 买号是否展示卖家发布
     */
    @FormUrlEncoded
    @POST("/user/setShowPublish")
    fun setShowPublish(@Field("paramSign") paramSign: String,
                       @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 买号是否展示卖家个人推荐
     */
    @FormUrlEncoded
    @POST("/user/setShowRec")
    fun setShowRec(@Field("paramSign") paramSign: String,
                   @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置头像——设置成功直接返回访问地址
     */
    @FormUrlEncoded
    @POST("/user/setHeadImg")
    fun setHeadImg(@Field("param") param: String,
                   @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置昵称
     */
    @FormUrlEncoded
    @POST("/user/setNickName")
    fun setNickName(@Field("paramSign") paramSign: String,
                    @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 我的-个人中心
     */
    @GET("/user/setCenter")
    fun setCenter(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取黑名单
     */
    @GET("/userBlackList/getBlackList")
    fun getBlackList(@Query("param") param: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 添加黑名单
     */
    @FormUrlEncoded
    @POST("/userBlackList/addBlack")
    fun addBlack(@Field("param") param: String,
                 @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 删除黑名单
     */
    @FormUrlEncoded
    @POST("/userBlackList/delBlack")
    fun delBlack(@Field("param") param: String,
                 @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取HTML文本
     */
    @GET("/index/getHtml")
    fun getHtml(@Query("param") param: String,
                @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取我的关注
     */
    @GET("/user/getMyAttentions")
    fun getMyAttentions(@Query("param") param: String,
                        @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 获取安全配置
     */
    @GET("/config/getSecConfigs")
    fun getSecConfigs(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("/user/updatePayPwd")
    fun updatePayPwd(@Field("paramSign") paramSign: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("/user/updatePwd")
    fun updatePwd(@Field("paramSign") paramSign: String,
                  @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 实名认证详情
     */
    @GET("/user/realNameDetail")
    fun realNameDetail(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 账号绑定路由 -----------------*/

    /**
     * 账号绑定-更换手机验证码
     */
    @FormUrlEncoded
    @POST("/user/changePhone")
    fun changePhone(@Field("paramSign") paramSign: String,
                    @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 账号绑定-绑定微信
     */
    @FormUrlEncoded
    @POST("/user/bindWx")
    fun bindWx(@Field("paramSign") paramSign: String,
               @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 账号绑定-解绑微信
     */
    @POST("/user/unBindWx")
    fun unBindWx(@HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 账号绑定-绑定手机
     */
    @FormUrlEncoded
    @POST("/user/bindPhone")
    fun bindPhone(@Field("paramSign") paramSign: String,
                  @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 账号绑定路由 end -----------------*/

    /** ---------------- 实名认证路由 -----------------*/

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("/user/realNameValid")
    fun realNameValid(@Field("paramSign") paramSign: String,
                      @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /** ---------------- 实名认证路由 end -----------------*/

    /**
     * 获取分享信息（type：1 个人主页，2 订单）
     */
    @GET("/share/getShareInfo")
    fun getShareInfo(@Query("paramSign") paramSign: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 投诉举报用户
     */
    @FormUrlEncoded
    @POST("/userComplaint/addComplaint")
    fun addComplaint(@Field("paramSign") paramSign: String,
                     @HeaderMap head: Map<String?, String?>?): Observable<ResponseBody?>?

    /**
     * 版本检测——新版本地址
     */
    @GET
    fun downApk(@Url param: String?): Observable<ResponseBody?>?

}
