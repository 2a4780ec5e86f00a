/*
 * Opens DoubleRowActivity through Anko's startActivity. It passes the gameId and orderId given at
 * construction as extras under the keys GameId and OrderId.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import com.dorvatra.acting_practice_100.ui.activity.order.DoubleRowActivity

import org.jetbrains.anko.startActivity

class OrderDetailPresenterOpenDoubleRowAction (private val context: Context,private val gameId:Int,private val orderId:String):(() -> Unit) {
    override fun invoke() {
        context.startActivity<DoubleRowActivity>("GameId" to gameId,"OrderId" to orderId)
    }
}
