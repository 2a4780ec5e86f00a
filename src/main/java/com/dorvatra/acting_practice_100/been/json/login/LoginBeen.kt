/*
 * Login response holding a nullable token and nullable stored user info.
 */
package com.dorvatra.acting_practice_100.been.json.login

import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb

class LoginBeen {
    var token: String? = null
    var userInfo: UserInfoDb? = null
}
