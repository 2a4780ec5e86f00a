/*
 * Callback that takes a name and a list of ids; invoking it does nothing.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

internal object OrderDetailActivityAppointReceiveUserCallback : (String, List<String>) -> Unit {
    override fun invoke(firstThugsName: String, thugsListIds: List<String>) {

    }
}
