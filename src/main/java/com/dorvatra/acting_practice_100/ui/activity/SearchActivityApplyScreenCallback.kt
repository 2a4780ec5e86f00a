/*
 * Copies the six filter values returned by a screening panel into both SearchActivity's own fields
 * and its screenBeen object, then triggers a refresh of the activity.
 */
package com.dorvatra.acting_practice_100.ui.activity

internal class SearchActivityApplyScreenCallback(private val activity: SearchActivity) : (String, String, String, String, String, String) -> Unit{
    override fun invoke(
        lowPrice: String,
        highPrice: String,
        startLevel: String,
        targetLevel: String,
        hacking: String,
        orderType: String
    ) {
        activity.lowPrice = lowPrice
        activity.highPrice = highPrice
        activity.startLevel = startLevel
        activity.targetLevel = targetLevel
        activity.orderType = orderType
        activity.hacking = hacking
        activity.screenBeen.lowPrice = lowPrice
        activity.screenBeen.highPrice = highPrice
        activity.screenBeen.startLevel = startLevel
        activity.screenBeen.targetLevel = targetLevel
        activity.screenBeen.orderType = orderType
        activity.screenBeen.hacking = hacking
        // Called last, once the activity fields and screenBeen both hold the new values.
        activity.autoRefresh()
    }
}
