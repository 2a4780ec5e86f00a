/*
 * Mutable holder for one share entry's name, type code and icon id.
 */
package com.dorvatra.acting_practice_100.been

class ShareBeen {

    // 分享名
    var shareName: String = ""
    // 分享类型
    var shareTpye: Int = 0
    // 分享icon
    var shareIcon: Int = -1

}
