package com.dorvatra.acting_practice_100.been.http

// 登录 消息体
class LoginHttpBeen {
    // 1.短信 2.微信 3.QQ
    var loginType: String? = null
    // 设备号（短信登录）
    var deviceId: String? = null
    // oaid 华为 ，魅族登录消息体里面带上 但是注册接口不用带
    var oaid: String? = null
    // 极光推送registerId （短信登录）
    var regId: String? = null

    // 短信登录 ： 非必传  个推聚合登录添加
    //   aaid 小米登录消息体里面带上
    var aaid: String = ""
    //   vaid  vivo登录消息体里面带上
    var vaid: String = ""

    // 短信登录 ：  手机号 必传
    var phone: String = ""
    // 短信登录 ：  验证码 验证码 必传
    var code: String = ""
    // 个推 获取token必传
    var token: String = ""

    // 微信登录
    var wxCode: String = ""
    // qq登录 ： 第三方调用登录后返回唯一码传入
    var qqCode: String = ""

    // 密码登录 ： 密码 必传
    var pwd: String = ""

    // 一键登录才会有
    var phoneToken: String = ""
}
