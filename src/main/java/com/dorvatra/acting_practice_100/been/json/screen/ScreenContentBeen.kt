package com.dorvatra.acting_practice_100.been.json.screen

/**
 * Des:商家租赁筛选的筛选内容的类
 */
class ScreenContentBeen{
    //筛选内容名称
     var screenName =""
    //筛选内容id
    var screenID=""
    //是否被选中
    var isChoice=false
    //筛选内容范围价格最小值
    var  rangePriceMin=""
    //筛选内容范围价格最大值
    var rangePriceMax=""
}
