/*
 * Opens OrderTechnologicalProcessActivity for the current order, passing only the activity's order
 * id under OrderId.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import org.jetbrains.anko.startActivity

internal class OrderDetailActivityGoUploadAction(
    private val activity: OrderDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity<OrderTechnologicalProcessActivity>("OrderId" to activity.orderId)
    }
}
