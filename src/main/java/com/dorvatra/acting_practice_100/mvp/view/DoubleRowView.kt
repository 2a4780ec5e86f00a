/*
 * View contract for double-play settings. Segment level options arrive as a list and the saved
 * config as a non-null DoublePlayConfigBeen. A missing config is reported through a separate
 * no-argument callback rather than a bean, and another callback signals that closing double play
 * completed.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

import com.dorvatra.acting_practice_100.been.json.DoublePlayConfigBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen

interface DoubleRowView : IBaseView {
    /**
     * 段位level
     */
    fun getSegmentPositionLevelBeenView(levels: List<SegmentPositionLevelBeen>)

    /**
     * 双排配置为空
     */
    fun doublePlayConfigEmptyView()

    /**
     *  双排配置结果
     */
    fun setDoublePlayConfigBeenV(been: DoublePlayConfigBeen)

    /**
     * 关闭双排设置
     */
    fun closeDoublePlayResultV()
}
