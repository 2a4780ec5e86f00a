/*
 * Flat record of string fields, all empty by default, linking a userId and accountId to game level
 * settings.
 */
package com.dorvatra.acting_practice_100.been.json

class DoublePlayConfigBeen {

    var levelName: String = ""

    var delFlag: String = ""

    var id: String = ""

    var userId: String = ""

    var accountId: String = ""//设置游戏段位的账号id

    var wzLevel: String = ""

    var wzGoodAt: String = ""//擅长位置

    var wzGoodAtExplain: String = ""//英雄说明

    var gameTypeVal: String = ""//对应的游戏
}
