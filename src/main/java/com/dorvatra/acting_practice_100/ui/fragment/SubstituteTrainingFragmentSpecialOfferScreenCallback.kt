package com.dorvatra.acting_practice_100.ui.fragment

import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import kotlin.jvm.internal.Lambda

/**
 * 更多筛选弹窗返回的选项列表
 */
internal class SubstituteTrainingFragmentSpecialOfferScreenCallback(private val fragment: SubstituteTrainingFragment) :
    Lambda<Unit>(1), Function1<MutableList<ScreenSellerRentalManagementBeen>, Unit> {
    override fun invoke(it: MutableList<ScreenSellerRentalManagementBeen>) {
        fragment.listSpecialOffer = it
    }
}
