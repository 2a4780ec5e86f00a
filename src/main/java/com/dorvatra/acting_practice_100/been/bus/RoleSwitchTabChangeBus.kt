package com.dorvatra.acting_practice_100.been.bus

/**
 * 角色切换tab改变 通知首页
 */
class RoleSwitchTabChangeBus(var role: String)
