package com.dorvatra.acting_practice_100.been.json

class SetBeen {

    /**
     * pwd :
     * realName : false
     * concatQQ :
     * payPwd :
     * id :
     * bindWxNickName :
     * concatPhone :
     * phone :
     * nickName :
     * bindWxHeadImg :
     * headImg :
     */
    var payPwd: String =""
    var pwd: String = ""
    /**
     * A Boolean here, while pwd and payPwd default to empty strings.
     */
    var realName: Boolean = false
    var concatQQ: String = ""
    var id: String = ""
    var bindWxNickName: String = ""
    var concatPhone: String = ""
    var phone: String = ""
    var nickName: String = ""
    var bindWxHeadImg: String = ""
    var headImg: String = ""
}
