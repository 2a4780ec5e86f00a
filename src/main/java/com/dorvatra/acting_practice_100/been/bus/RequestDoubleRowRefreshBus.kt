package com.dorvatra.acting_practice_100.been.bus

/**
 * 刷新求双排数据
 */
class RequestDoubleRowRefreshBus
