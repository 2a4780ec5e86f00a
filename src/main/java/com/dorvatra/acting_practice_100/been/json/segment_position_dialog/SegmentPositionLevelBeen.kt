package com.dorvatra.acting_practice_100.been.json.segment_position_dialog

/**
 * Describe:段位数据(分组 -> 子分组 -> 具体段位)
 */
class SegmentPositionLevelBeen {
    //段位id
    var id: Int? = null
    //段位名称
    var name: String? = null
    //段位层级
    var level: Int? = null
    //下级段位
    var child: List<SegmentPositionLevelBeen>? = null
}
