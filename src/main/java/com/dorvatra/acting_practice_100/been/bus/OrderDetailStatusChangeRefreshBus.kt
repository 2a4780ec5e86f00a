package com.dorvatra.acting_practice_100.been.bus

/**
 * 订单状态改变 刷新详情页面
 */
class OrderDetailStatusChangeRefreshBus
