package com.dorvatra.acting_practice_100.been.bus

/**
 *  游戏账号保存结果 刷新游戏账号列表
 */
class SaveGameAccountResultBus
