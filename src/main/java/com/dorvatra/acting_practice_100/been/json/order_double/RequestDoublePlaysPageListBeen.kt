/*
 * Holds one double-play order row for a multi-type list adapter; numbers default to 0 or 1 and
 * strings to empty, never null.
 */
package com.dorvatra.acting_practice_100.been.json.order_double

import com.chad.library.adapter.base.entity.MultiItemEntity

class RequestDoublePlaysPageListBeen : MultiItemEntity {
    var startDate: Long = 0
    /**
     * Writable and starts at 1, so every row shares one layout unless changed.
     */
    override var itemType: Int = 1
    var pageType: Int = 1
    var accountId = ""
    var goodAt = ""
    var applyId = ""
    var levelName = ""
    var id = ""
    var title = ""
    var time = ""
    var gameNameAreaName = ""
    var status = ""
    var concatQQ = ""
    var concatPhone = ""
}
