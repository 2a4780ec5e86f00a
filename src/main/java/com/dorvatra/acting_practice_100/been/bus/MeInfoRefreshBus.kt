package com.dorvatra.acting_practice_100.been.bus

/**
 * 刷新 我的界面数据
 */
class MeInfoRefreshBus
