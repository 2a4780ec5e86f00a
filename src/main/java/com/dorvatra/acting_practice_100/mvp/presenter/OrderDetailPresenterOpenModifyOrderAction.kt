/*
 * Starts ReleaseAccountCustomOrderInfoActivity through Anko's startActivity. It passes
 * IsModifyOrder set to true and OrderId set to the id given at construction.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountCustomOrderInfoActivity

import org.jetbrains.anko.startActivity

class OrderDetailPresenterOpenModifyOrderAction (private val context:Context,private val id:String):(() -> Unit) {
    override fun invoke() {
        context.startActivity<ReleaseAccountCustomOrderInfoActivity>("IsModifyOrder" to true,"OrderId" to id)
    }
}
