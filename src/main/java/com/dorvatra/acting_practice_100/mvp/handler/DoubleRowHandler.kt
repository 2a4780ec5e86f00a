package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.DoublePlayConfigBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen

/**
 * 双排
 */
interface DoubleRowHandler: BaseHandler {

    // 关闭双排开关结果回调
    fun closeDoublePlayResultH()

    // 获取双排配置Been
    fun setDoublePlayConfigBeenH(been: DoublePlayConfigBeen)

    // 双排配置为空
    fun doublePlayConfigEmpty()

    // 获取段位等级列表
    fun getSegmentPositionLevelBeenHandler(been: MutableList<SegmentPositionLevelBeen>)
}
