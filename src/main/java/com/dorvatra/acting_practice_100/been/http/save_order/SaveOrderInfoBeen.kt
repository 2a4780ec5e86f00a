/*
 * Mutable order record whose nullable attrObj carries the game attributes. Most fields are plain
 * strings or Ints with empty or -1 defaults.
 */
package com.dorvatra.acting_practice_100.been.http.save_order

import com.alibaba.fastjson.annotation.JSONField

class SaveOrderInfoBeen {

    var attrObj: SaveGameAttrBeen? = null

    var hasFcm: Int = 0

    var id: String = ""

    var gameTypeId: String = ""

    var title: String = ""
    var areaId: Int = -1

    var orderTypeId: Int = -1
    var orderType: Int = -1

    var price: String = ""
    var hour: String = ""
    var account: String = ""
    var pwd: String = ""
    var roleName: String = ""

    var validPhone: String = ""
    var concatPhone: String = ""
    var concatQQ: String = ""

    var efficDeposit: String = ""
    var safeDepostt: String = ""

    /**
     * Defaults to "0", not empty like the other strings.
     */
    var workerLevel: String = "0"

    var require: String = ""

    var publishType: Int = 1//1：公开，2：定向

    var appointUserIds: String = ""//指定雇员id 以逗号☞分割

    /**
     * The annotation is on the getter and fixes the fastjson key to isGoodSelect; the value
     * defaults to -1.
     */
    @get:JSONField(name = "isGoodSelect")
    var isGoodSelect = -1
}
