package com.dorvatra.acting_practice_100.util

/**
 * Des:本地存储(MMKV/SPUtils)使用的键名常量
 */
object Constant {
    //登录令牌(MMKV与SPUtils共用,上传文件时按"Token"读取)
    const val TOKEN_KEY = "Token"

    //当前登录用户id
    const val USER_ID = "UserId"

    //当前登录用户昵称
    const val NICK_NAME = "NickName"

    //App角色 1:接单者 2:发单者
    const val APP_ROLE_CHANGE = "AppRoleChange"

    //是否已阅读引导页
    const val APP_READ_GUIDE = "AppReadGuide"

    //服务端下发的手机号校验正则
    const val IS_MATCH_PHONE = "IsMatchPhone"

    //客服QQ
    const val CUS_QQ = "CusQQ"
}
