/*
 * Carries one integer code, and its default 0 matches neither listed mode.
 */
package com.dorvatra.acting_practice_100.been.json.order

class RecAccountCheckBeen {
    var businessCode=0//1/一打一 2/二打一模式
}
