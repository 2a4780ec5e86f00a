/*
 * Describes one section of the seller rental filter list, holding its title, optional min/max
 * range inputs, single or multiple choice, and two option lists that stay null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.screen

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Des:商家租赁筛选功能的类bean
 */
class ScreenSellerRentalManagementBeen:MultiItemEntity{
    //筛选标题内容
     var screenContentTitle=""
    //筛选范围最小值提示
     var rangeMinEditHint =""
    //筛选范围最大值提示
     var rangeMaxEditHint =""
    //是否显示更多的标志
    var isVisibilityOpenMoreChoice=false
    //是否选择打开另一个筛选界面
    var isOpenMoreChoice=false
    //是否是范围的输入框选框
    var isScreenRangeEdit=false
    //筛选范围最小值
    var rangePriceMin=""
    //筛选范围最大值
    var rangePriceMax=""
    //是否是多选筛选
    var isMultipleChoice=false
    //筛选类型(游戏、大区、职业段位等等)
    var screenItemType=1
    //筛选类型id
    var screenItemTypeId=1
    //筛选的具体内容集合
     var screenContentList: MutableList<ScreenContentBeen>? = null
    //筛选的具体内容集合（开启更多的筛选）
    var screenContentListMore: MutableList<ScreenContentBeen>? = null

    /**
     * Always returns 1, so every section uses the same adapter layout whatever screenItemType
     * holds.
     */
    override val itemType: Int
        get() =1

}
