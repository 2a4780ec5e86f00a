/*
 * Stores the option list returned by a filter dialog as the fragment's listSpecialOffer; no reload
 * follows.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen

/**
 * 更多筛选弹窗返回的选项列表
 */
internal class SubstituteTrainingFragmentSpecialOfferScreenCallback(private val fragment: SubstituteTrainingFragment) :
    (MutableList<ScreenSellerRentalManagementBeen>) -> Unit {
    override fun invoke(it: MutableList<ScreenSellerRentalManagementBeen>) {
        fragment.listSpecialOffer = it
    }
}
