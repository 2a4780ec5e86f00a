package com.dorvatra.acting_practice_100.been.bus

/**
 * 刷新 设置界面
 */
class SetRefreshBus
