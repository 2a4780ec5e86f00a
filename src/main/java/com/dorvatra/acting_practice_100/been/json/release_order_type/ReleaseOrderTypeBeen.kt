/*
 * Holds two lists of order-type entries, each initialised to an empty ArrayList rather than null.
 */
package com.dorvatra.acting_practice_100.been.json.release_order_type

/**
 * Describe:code类型对象，发布订单的类型（代练单或者陪练单）
 */
class ReleaseOrderTypeBeen {
    var peilianList: MutableList<ReleaseOrderTypeDataBeen> =ArrayList()
     var dailianList: MutableList<ReleaseOrderTypeDataBeen> = ArrayList()
}
