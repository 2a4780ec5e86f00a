/*
 * Mutable row in which every string starts empty and createDate starts at 0.
 */
package com.dorvatra.acting_practice_100.been.json.black_list

class GetBlackPageListBeen {

    var headImg = ""
    var nickName = ""
    var id = ""
    var createDate: Long = 0
    var userId = ""
    var blackUserId = ""


}
