/*
 * Sends a cancellation request's image uploads, image deletions and final submission to
 * OrderApplyCancelModel. Results come back through an anonymous handler that forwards them to the
 * view. Each upload result carries both a URL and a key, and the key is what delFile later takes
 * to remove that image. The handler is attached in init, before any of these calls can run.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.handler.OrderApplyCancelHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderApplyCancelModel
import com.dorvatra.acting_practice_100.mvp.view.OrderApplyCancelView

class OrderApplyCancelPresenter : BasePresenter<OrderApplyCancelView>(){
    private val orderApplyCancelModel : OrderApplyCancelModel = createModel(OrderApplyCancelModel())

    private val orderApplyCancelHandler = object : OrderApplyCancelHandler {
        override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
            getView()?.upLoadImgResultV(imgUrl, imgKey)
        }

        override fun doAccountApplyCancelResultH() {
            getView()?.doAccountApplyCancelResultV()
        }
        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }

    }
    init {
        orderApplyCancelModel.modelHandler = orderApplyCancelHandler
    }
    /**
     * Context, file path and activity may all be null here; they are passed on unchecked, so the
     * model must cope with nulls.
     */
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?){
        orderApplyCancelModel.luanImg(context, filUrl, mActivity)
    }
    /**
     * The imgKey should be the one returned by upLoadImgResultH for that image.
     */
    fun delFile(context: Context?,imgKey: String){
        orderApplyCancelModel.delFile(context, imgKey)
    }
    /**
     * All nine arguments are passed to the model unchanged and in the same order, including the
     * payment password. Success is reported through doAccountApplyCancelResultH.
     */
    fun doAccount(context: Context, id: String, stepType: Int, img: String, descriptionTag: String, description: String, recUserGetAccount: String, pubUserGetAccount: String, payPwd : String){
        orderApplyCancelModel.doAccount(context, id, stepType, img, descriptionTag, description,recUserGetAccount,pubUserGetAccount,payPwd)
    }
}
