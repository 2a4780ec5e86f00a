/*
 * Reads and updates the locally kept login state and user data. This data lives in two places:
 * MMKV keys for the token, user id and nickname, and database tables reached through
 * DbManagerSingle. Database steps use safe calls, so a missing manager or record skips that step
 * instead of throwing.
 */
package com.dorvatra.acting_practice_100.util

import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.sql.DbManagerSingle

/**
 * Des:登录状态及本地用户信息的工具类
 */
object UserInfoUtil {

    /**
     * 是否未登录(true:未登录,本地没有保存token)
     * 属性写法与方法写法调用方都在使用,JVM方法名用@JvmName区分
     */
    @get:JvmName("isLoginStatusValue")
    val isLoginStatus: Boolean
        get() = isLoginStatus()

    /**
     * 是否未登录(true:未登录,本地没有保存token)
     */
    fun isLoginStatus(): Boolean {
        // An empty string counts as logged out just like a missing key, which is why
        // cleanUserBaseInfo can log out by writing empty strings.
        return MMKVUtil.getMKV().decodeString(Constant.TOKEN_KEY).isNullOrEmpty()
    }

    /**
     * 清除本地用户信息(退出登录或token失效时调用)
     */
    fun cleanUserBaseInfo() {
        DbManagerSingle.getInstance()?.userInfoData?.deleteAll()
        val mmkv = MMKVUtil.getMKV()
        mmkv.encode(Constant.TOKEN_KEY, "")
        mmkv.encode(Constant.USER_ID, "")
        mmkv.encode(Constant.NICK_NAME, "")
        // The token is also removed from the SPUtils default store, so a copy kept there does not
        // outlive the logout.
        SPUtils.getInstance().remove(Constant.TOKEN_KEY)
    }

    /**
     * 更新本地保存的用户昵称
     */
    fun updateNickName(nickName: String) {
        // Without a saved user id the lookup uses an empty id; when no row matches, only the MMKV
        // nickname is written.
        val userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""
        val userInfoData = DbManagerSingle.getInstance()?.userInfoData
        userInfoData?.queryById(userId)?.let {
            it.nickName = nickName
            userInfoData.update(it)
        }
        MMKVUtil.getMKV().encode(Constant.NICK_NAME, nickName)
    }

    /**
     * 更新本地保存的用户头像地址
     */
    fun updateHeadImgUrl(url: String) {
        // Unlike updateNickName, only the database row changes; no MMKV key is written for the
        // image URL.
        val userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""
        val userInfoData = DbManagerSingle.getInstance()?.userInfoData
        userInfoData?.queryById(userId)?.let {
            it.headImg = url
            userInfoData.update(it)
        }
    }

    /**
     * 订单代练须知弹窗是否需要显示(接单时保存的记录还未提示过)
     */
    fun getOrderTrainingTipShow(id: String): Boolean {
        // A missing record returns false; otherwise only isTip equal to 0 means the tip has not
        // been shown yet.
        val been = DbManagerSingle.getInstance()?.orderTrainingTip?.queryById(id) ?: return false
        return been.isTip == 0
    }

    /**
     * 订单代练须知已提示,更新记录状态
     */
    fun updateOrderTrainingTipStatus(id: String) {
        val orderTrainingTip = DbManagerSingle.getInstance()?.orderTrainingTip ?: return
        val been = orderTrainingTip.queryById(id) ?: return
        // Setting isTip to 1 makes getOrderTrainingTipShow return false for this id from now on; a
        // missing record leaves nothing to change.
        been.isTip = 1
        orderTrainingTip.update(been)
    }
}
