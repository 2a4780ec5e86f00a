/*
 * Receives the pay password typed in the order-cancel payment dialog and forwards it to the
 * activity's presenter. It sends the password together with the supplement text and amounts
 * captured at construction. orderId, orderApplyCancelType, the picture string and the description
 * tags are read from the activity each time it is invoked, not when it is built.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

/**
 *@desc 订单申请撤销-支付dialog开始
 */
internal class OrderApplyCancelActivityPayPasswordCallback(
    private val activity: OrderApplyCancelActivity,
    private val supplementStr: String,
    private val expenditure: String,
    private val income: String
) : (String) -> Unit {

    override fun invoke(input: String) {
        if (activity.orderApplyCancelType == 1) {
            // The picture string loses its final character before sending. Income is passed before
            // expenditure, the reverse of the constructor order.
            activity.presenter.doAccount(
                activity,
                activity.orderId,
                7,
                activity.getPicStr().substring(0, activity.getPicStr().length - 1),
                activity.getDescTag(),
                supplementStr,
                income,
                expenditure,
                input
            )
        } else {
            activity.presenter.doAccount(
                activity,
                activity.orderId,
                7,
                activity.getPicStr().substring(0, activity.getPicStr().length - 1),
                activity.getDescTag(),
                supplementStr,
                income,
                expenditure,
                input
            )
        }
    }

}
