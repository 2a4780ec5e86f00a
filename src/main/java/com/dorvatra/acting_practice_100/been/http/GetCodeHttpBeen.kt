package com.dorvatra.acting_practice_100.been.http

// 发送验证码 消息体
class GetCodeHttpBeen {
    // 手机号
    var phone: String = ""
    // 0.注册 1.登录 2.快捷登录  （提交工单、重置密码 也是1）
    var type: String = ""

}
