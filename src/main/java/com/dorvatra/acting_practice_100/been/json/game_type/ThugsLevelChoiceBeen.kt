/*
 * One selectable level option, usable as a multi-type adapter item.
 */
package com.dorvatra.acting_practice_100.been.json.game_type

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * description：混混等级选择
 */
class ThugsLevelChoiceBeen(): MultiItemEntity {
    /**
     * Every instance reports view type 1 unless reassigned.
     */
    override var itemType = 1
    var isChoice = false
    var typeVal = -1
    var level = -1
    var name = ""
    var levelName = ""
    var sideNameTitle = ""
}
