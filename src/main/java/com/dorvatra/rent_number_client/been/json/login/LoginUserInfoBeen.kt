package com.dorvatra.rent_number_client.been.json.login

/**
 * Fields keep 0 or null when not set. The date fields are held as Long, and the comments list the
 * code values each field takes.
 */
class LoginUserInfoBeen {
    //1：小程序用户，2：APP用户	Integer
    var appType: Int = 0

    //绑定QQ昵称
    var bindQQNickName: String? = null

    //绑定微信昵称	String
    var bindWxNickName: String? = null

    //号码快过期时间	Date
    var businessExpireDate: Long = 0

    //（0：非业务员，1：业务员）	Integer
    var bussinessRole: Int = 0

    //	注销时间	Date	status为3时才会有数据
    var closeDate: Long = 0

    //头像	String
    var headImg: String? = null

    //主键id	String
    var id: String? = null

    //最后登录时间	Date
    var lastLoginDate: Long = 0

    //管理员角色（0：非管理员，1：超管，2：一级管理，3：二级管理）	Integer
    var managerRole: Int = 0

    //母用户id（如果当前账号是子账号会有值）	String
    var masterUserId: String? = null

    //昵称	String
    var nickName: String? = null

    //是否设置支付密码（0：否，1：是）	Integer
    var payPwd: Int = 0

    //状态为2,3有效	String
    var reason: String? = null

    //注册类型（phone：手机，self：自助，manager：管理注册，admin：子账号注册）	String	phone，self，manager，admin
    var registType: String? = null

    //用户角色（0：普通用户，1：额度用户，2：手机号用户，3：创客用户）	Integer
    var role: Int = 0

    //	权益过期时间	Date
    var roleExpireDate: Long = 0

    //	用户状态（0：启用，1:禁用，2：封号，3：注销）	Integer	0：启用，1:禁用，2：封号，3：注销
    var status: Int = 0

    //	用户名(手机号)	String
    var account: String? = null


}
