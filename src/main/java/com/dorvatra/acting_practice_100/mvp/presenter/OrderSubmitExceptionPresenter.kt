/*
 * Drives the screen for reporting an order exception: uploading and deleting evidence images, then
 * submitting the report. Image and submit calls go to OrderSubmitExceptionModel. Its handler
 * returns each uploaded image's URL and key, and the submit result, to the view when one is
 * attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.mvp.handler.OrderSubmitExceptionHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderSubmitExceptionModel
import com.dorvatra.acting_practice_100.mvp.view.OrderSubmitExceptionView

class OrderSubmitExceptionPresenter : BasePresenter<OrderSubmitExceptionView>() {
    private val orderSubmitExceptionModel =
        createModel(OrderSubmitExceptionModel())

    init {
        orderSubmitExceptionModel.setModelHandler(object : OrderSubmitExceptionHandler {
            override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
                view?.upLoadImgResultV(imgUrl, imgKey)
            }

            override fun doAccountSubmitExceptionResultH() {
                view?.doAccountSubmitExceptionResultV()
            }

            override fun showToast(msg: String) {
                view?.showToast(msg)
            }

        })
    }

    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        orderSubmitExceptionModel.luanImg(context, filUrl, mActivity)
    }

    fun delFile(context: Context?, imgKey: String) {
        orderSubmitExceptionModel.delFile(context,imgKey)
    }

    /**
     * The checks run in order and stop at the first failure: an empty img shows the toast asking
     * for at least one image, then an empty descriptionTag asks for a reason. description may be
     * empty. Only input that passes both checks reaches the model.
     */
    fun doAccount(context: Context, id: String, img: String, description: String, descriptionTag: String){
        if (TextUtils.isEmpty(img)){
            view?.showToast("至少需要提交一张图片")
            return
        }
        if (TextUtils.isEmpty(descriptionTag)){
            view?.showToast("请选择异常原因")
            return
        }
        orderSubmitExceptionModel.doAccount(context,id,img,description,descriptionTag)
    }
}
