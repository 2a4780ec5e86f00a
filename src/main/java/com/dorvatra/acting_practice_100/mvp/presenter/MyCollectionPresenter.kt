/*
 * Drives a collection list screen. List requests go to MyCollectionModel, and results return
 * through an anonymous handler that forwards each one to the view. The handler distinguishes data,
 * an empty list, a cleared list and a single cancellation. Both removal actions first show a
 * two-button confirmation dialog, and the model is called only from its confirm button. The
 * handler must be attached in init before any model call, so that results have somewhere to go.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.MyCollectionHandler
import com.dorvatra.acting_practice_100.mvp.model.MyCollectionModel
import com.dorvatra.acting_practice_100.mvp.view.MyCollectionView
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog

class MyCollectionPresenter : BasePresenter<MyCollectionView>(){
    private val myCollectionModel : MyCollectionModel = createModel(MyCollectionModel())
    /**
     * An empty list arrives as its own callback rather than as data, so the view can show an empty
     * state separately.
     */
    private val myCollectionHandler = object : MyCollectionHandler {
        override fun setGameListDataBeenH(been: GameListDataBeen) {
            getView()?.setGameListDataBeenView(been)
        }

        override fun setGameListEmpty() {
            getView()?.setGameListEmptyView()
        }

        override fun cleanCollectionListResultH() {
            getView()?.cleanCollectionListResultView()
        }

        override fun cancelCollectionResultH() {
            getView()?.cancelCollectionResultView()
        }
        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }

    }
    init {
        myCollectionModel.modelHandler = myCollectionHandler
    }
    /**
     * Nothing is sent to the model until the user confirms, so dismissing the dialog leaves the
     * collection unchanged.
     */
    fun cancelCollect(context: Context,id:String){
        val cancelCollectDialog = CommonTwoButDialog(context,"取消收藏提示","确定取消收藏？")
        cancelCollectDialog.setCancelButText("取消")
        cancelCollectDialog.setSureButText("确定")
        // The cancel handler is an empty lambda: pressing it only closes the dialog and makes no
        // request.
        cancelCollectDialog.setSureAndCancelButOnClick(sureOnClick = {
            myCollectionModel.cancelCollect(context, id)
        }, cancelOnClick = {
        })
        cancelCollectDialog.show()
    }
    fun collectList(context: Context,pageSize:Int,pageIndex:Int){
        myCollectionModel.collectList(context, pageSize, pageIndex)
    }
    /**
     * This works like cancelCollect but removes the whole collection with no id. Its result comes
     * back through cleanCollectionListResultH rather than cancelCollectionResultH.
     */
    fun clearCollect(context: Context){
        val clearCollectDialog = CommonTwoButDialog(context,"取消收藏提示","确定取消全部收藏？")
        clearCollectDialog.setCancelButText("取消")
        clearCollectDialog.setSureButText("确定")
        clearCollectDialog.setSureAndCancelButOnClick(sureOnClick = {
            myCollectionModel.clearCollect(context)
        }, cancelOnClick = {
        })
        clearCollectDialog.show()
    }

}
