/*
 * Holds an order id plus a flag that stays false unless set.
 */
package com.dorvatra.acting_practice_100.been.json.order

class OrderReceiveBeen {
    var id: String = ""
    var canDoublePlay:Boolean=false//支持二打一模式
}
