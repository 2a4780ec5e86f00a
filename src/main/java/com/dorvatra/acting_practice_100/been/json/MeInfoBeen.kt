/*
 * Profile summary combining a Double balance, Int counts, game name and level, and two nested
 * MeInfoRecBeen records, both null until populated.
 */
package com.dorvatra.acting_practice_100.been.json

class MeInfoBeen {

    var account: Double = 0.0

    var publishCount: Int = 0

    var attentionCount: Int = 0//关注

    var fansCount: Int = 0//雇员粉丝数

    var hackingLevel: Int = 0//外挂等级

    var gameName: String = ""//游戏名

    var levelName: String = ""//该游戏名对应的段位等级

    var pubObj: MeInfoRecBeen? = null//发单记录

    var recObj: MeInfoRecBeen? = null//接单记录
}
