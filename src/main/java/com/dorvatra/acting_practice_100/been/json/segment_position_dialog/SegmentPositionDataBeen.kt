/*
 * Holds the tier data split into levels; levels stays null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.segment_position_dialog

/**
 * Describe:段位分段后的数组数据
 */
class SegmentPositionDataBeen {
    var levels:MutableList<SegmentPositionLevelBeen>? = null

}
