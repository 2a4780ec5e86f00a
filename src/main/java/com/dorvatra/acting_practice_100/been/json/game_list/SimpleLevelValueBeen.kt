package com.dorvatra.acting_practice_100.been.json.game_list

/**
 * Des:筛选条件选项(段位/订单类型/代练状态)
 */
class SimpleLevelValueBeen {
    //选项名称
    var name: String? = null
    //选项值
    var value: Int? = null
}
