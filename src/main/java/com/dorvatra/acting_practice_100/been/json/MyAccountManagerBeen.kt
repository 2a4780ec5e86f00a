/*
 * accountType defaults to 1, both image fields to -1, addDes empty.
 */
package com.dorvatra.acting_practice_100.been.json

class MyAccountManagerBeen {
    var accountType: Int = 1

    var imgBg: Int = -1
    var imgAdd: Int = -1

    var addDes: String = ""
}
