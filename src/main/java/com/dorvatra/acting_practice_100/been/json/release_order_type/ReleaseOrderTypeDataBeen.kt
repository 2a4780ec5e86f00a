/*
 * Order-type entry with a name, where value and selfPublish default to -1.
 */
package com.dorvatra.acting_practice_100.been.json.release_order_type

/**
 * Describe:data类型对象，发布订单的类型（代练单或者陪练单）
 */
class ReleaseOrderTypeDataBeen {
    var name =""
     var value =-1
     var selfPublish =-1
}
