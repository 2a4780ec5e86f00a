package com.dorvatra.acting_practice_100.been.bus

/**
 * Des:自定义订单任务标题的通知
 */
class CustomOrderTaskTitleBus(var title: String)
