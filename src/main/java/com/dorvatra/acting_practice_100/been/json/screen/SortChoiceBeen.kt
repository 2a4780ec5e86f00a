package com.dorvatra.acting_practice_100.been.json.screen

/**
 * Des:排序方式选择项
 */
class SortChoiceBeen {
    //排序id
    var id: Int? = null
    //排序名称
    var name: String? = null
    //是否选中
    var isChoice = false
}
