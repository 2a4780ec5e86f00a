/*
 * Saves the six filter values confirmed in a filter dialog onto the fragment, then calls
 * screenDataHttpList so the list reloads with them.
 */
package com.dorvatra.acting_practice_100.ui.fragment

/**
 * 筛选条件确认后保存新值并刷新列表
 */
internal class SubstituteTrainingFragmentApplyScreenCallback(private val fragment: SubstituteTrainingFragment) :
    (String, String, String, String, String, String) -> Unit {
    /**
     * The fifth argument is hacking and the sixth is orderType, so callers must pass them in that
     * order.
     */
    override fun invoke(
        lowPrice: String,
        highPrice: String,
        startLevel: String,
        targetLevel: String,
        hacking: String,
        orderType: String
    ) {
        fragment.lowPrice = lowPrice
        fragment.highPrice = highPrice
        fragment.startLevel = startLevel
        fragment.targetLevel = targetLevel
        fragment.orderType = orderType
        fragment.hacking = hacking
        // The reload runs only after all six fields are set, so the request uses the new values.
        fragment.screenDataHttpList()
    }
}
