/*
 * Holds two contact fields, a QQ number and a phone, both empty by default.
 */
package com.dorvatra.acting_practice_100.been.json

class ReleaseGetConcatBeen {

    /**
     * concatQQ :
     * concatPhone :
     */

    var concatQQ: String = ""
    var concatPhone: String = ""
}
