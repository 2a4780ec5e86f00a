/*
 * Stores the special-offer list it receives on SearchActivity as listSpecialOffer, replacing the
 * previous reference rather than merging into it.
 */
package com.dorvatra.acting_practice_100.ui.activity

import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen

internal class SearchActivitySpecialOfferScreenCallback(private val activity: SearchActivity): (MutableList<ScreenSellerRentalManagementBeen>) -> Unit {
    override fun invoke(data: MutableList<ScreenSellerRentalManagementBeen>) {
        activity.listSpecialOffer = data
    }
}
