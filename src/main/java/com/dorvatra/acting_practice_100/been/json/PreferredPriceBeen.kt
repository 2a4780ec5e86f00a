package com.dorvatra.acting_practice_100.been.json

/**
 * Des:优选配置信息(优选价 优选时长)
 */
class PreferredPriceBeen {
    //优选价格
    var price: Double = 0.0
    //优选时长(小时)
    var hour: Int = 0
    //订单标题
    var title: String? = null
}
