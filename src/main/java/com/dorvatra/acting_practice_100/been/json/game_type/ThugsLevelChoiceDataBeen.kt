/*
 * Wraps a nullable list of ThugsLevelChoiceBeen options.
 */
package com.dorvatra.acting_practice_100.been.json.game_type

/**
 * description：混混等级全数据
 */
class ThugsLevelChoiceDataBeen {
    /**
     * Null until assigned.
     */
    var gameTypes: List<ThugsLevelChoiceBeen>? = null
}
