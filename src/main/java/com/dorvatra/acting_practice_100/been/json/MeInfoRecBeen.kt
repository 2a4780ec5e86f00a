/*
 * Order statistics record; unlike the counts in MeInfoBeen, every value here is a String.
 */
package com.dorvatra.acting_practice_100.been.json

class MeInfoRecBeen {


    var cancelCount: String = ""

    var effic: String = ""//成交

    var hour: String = ""//发单总时

    var publishCount: String = ""//进行中（发单数）

    var recCount: String = ""//接单数

    var cusCancelCount: String = ""

}
