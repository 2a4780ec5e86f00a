/*
 * Maps a selected menu position to an action, using the ids, presenter and activity captured at
 * construction. Positions 1 to 4 each trigger one step. Any other position matches no branch and
 * does nothing.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context

import com.dorvatra.acting_practice_100.ui.activity.GameOrderDetailActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountCustomOrderInfoActivity
import com.dorvatra.acting_practice_100.ui.activity.release.ReleaseAccountInfoActivity

import org.jetbrains.anko.startActivity

class OrderDetailPresenterOperationMoreListener (private val context:Context, private val gameId:Int,private val orderId:String,private val presenter:OrderDetailPresenter,private val activity: Activity,private val typeValue:Int):((Int) -> Unit) {
    override fun invoke(position: Int) {
        when (position){
            1 -> {
                // gameId is sent as a String and orderId is parsed with toLong, which throws
                // NumberFormatException if orderId is not numeric.
                context.startActivity<GameOrderDetailActivity>("GameId" to gameId.toString(),"GameItemId" to orderId.toLong())
            }
            2 -> {
                //分享链接
                presenter.showShareDialog(context,activity)
            }
            3 ->{
                // Hands the check to the model's isOpenDoublePlay with orderId; this listener does
                // nothing further with it.
                presenter.orderDetailModel.isOpenDoublePlay(context,orderId)
            }
            4 -> {
                // A typeValue of 1 opens ReleaseAccountInfoActivity and forwards typeValue. Any
                // other value opens the custom order screen with OrderType 1 and OrderTypeId -1.
                if (typeValue == 1 ){
                    context.startActivity<ReleaseAccountInfoActivity>("GameID" to gameId.toString(),"GameTypeVal" to typeValue)
                } else {
                    context.startActivity<ReleaseAccountCustomOrderInfoActivity>("GameID" to gameId.toString(),"OrderType" to 1,"OrderTypeId" to -1)
                }
            }
        }
    }
}
