package com.dorvatra.acting_practice_100.ui.activity

import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen

internal class SearchActivityInitViewScreenMoreDialogClosure3x1(private val activity: SearchActivity): (List<ScreenSellerRentalManagementBeen>) -> Unit {
    override fun invoke(data: List<ScreenSellerRentalManagementBeen>) {
        activity.listSpecialOffer = data
    }
}
