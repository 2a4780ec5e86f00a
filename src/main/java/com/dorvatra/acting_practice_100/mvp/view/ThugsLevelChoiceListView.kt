package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_type.ThugsLevelChoiceDataBeen

/**
 * @ProjectName: 演练场100
 * @Description: 选择等级界面
 */

interface ThugsLevelChoiceListView : IBaseView {

    /**
     * 设置游戏的难度等级——默认页面展示的数据
     */
    fun setDefaultShowGameThugsLevelResultV()

    /**
     * 等级选择数据结果
     */
    fun getThugsLevelChoiceDataBeenView(been: ThugsLevelChoiceDataBeen)

}
