package com.dorvatra.acting_practice_100.been.json.game_order_detail

/**
 * imgList starts empty rather than null, and step defaults to -1, outside any list index range.
 */
class ProcessListBeen {

    /*流程id */
    var id: String = ""
    /*流程描述*/
    var desc: String = ""
    /*流程  这个不是标题  而是这个流程代表的意义*/
    var tagTitle: String = ""
    /*流程时间*/
    var date: Long = 0
    /*是否能删除*/
    var canDel: Boolean = false
    /*订单流程图片列表*/
    var imgList: MutableList<String> = mutableListOf()
    /*流程下标*/
    var step: Int = -1
}
