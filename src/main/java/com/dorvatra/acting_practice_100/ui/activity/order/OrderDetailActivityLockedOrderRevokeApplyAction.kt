/*
 * Opens OrderApplyCancelActivity with the activity's order id, price and deposit total and
 * OrderApplyCancelType 1, matching the extras sent by the awaiting-acceptance and exception-order
 * revoke actions.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import org.jetbrains.anko.startActivity

internal class OrderDetailActivityLockedOrderRevokeApplyAction(
    private val activity: OrderDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity<OrderApplyCancelActivity>(
                "OrderId" to activity.orderId,
                        "OrderApplyCancelType" to 1,
                        "OrderPrice" to activity.orderPrice,
                        "DepositTotal" to activity.depositTotalStr)
    }
}
