package com.dorvatra.acting_practice_100.been.bus

/**
 * 要刷新订单列表
 */
class OrderListRefreshBus
