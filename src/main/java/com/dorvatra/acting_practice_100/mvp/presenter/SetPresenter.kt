/*
 * Sends each settings-screen request, unchanged, to one SetModel and passes the model's results
 * back to the view through a handler object set up in init. The presenter keeps no other state.
 * Every result reaches the view through a safe call, so it is dropped when no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.SetBeen
import com.dorvatra.acting_practice_100.mvp.handler.SetHandler
import com.dorvatra.acting_practice_100.mvp.model.SetModel
import com.dorvatra.acting_practice_100.mvp.view.SetView

class SetPresenter : BasePresenter<SetView>() {
    private val setModel: SetModel = createModel(SetModel())

    private val setHandler = object : SetHandler {
        override fun setSetBeenH(been: SetBeen) {
            view?.setSetBeenV(been)
        }

        override fun setSubmitHeadImgResultH() {
            view?.setSubmitHeadImgResultV()
        }

        override fun bindWxResultH() {
            view?.bindWxResultV()
        }

        //图片处理完成
        override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
            // Both the uploaded image's URL and its key go to the view. setHeadImg below takes a
            // key, so the view has to keep the one delivered here to submit the head image.
            view?.upLoadImgResultV(imgUrl,imgKey)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        setModel.setModelHandler(setHandler)
    }

    //退出登录
    fun logout(context: Context) {
        setModel.logout(context)
    }

    /**
     * 设置中心
     */
    fun setCenter(context: Context){
        setModel.setCenter(context)
    }
    fun bindWx(context: Context, wxCode:String){
        setModel.bindWx(context,wxCode)
    }
    fun unBindWx(context: Context){
        setModel.unBindWx(context)
    }
    /**
     * All three arguments are nullable, and this method passes them on without checking them.
     */
    fun luanImg(context: Context?,filUrl:String?, mActivity: Activity?) {
        setModel.luanImg(context,filUrl,mActivity)
    }

    //提交头像
    fun setHeadImg(context: Context,imgKey:String) {
        // Takes only the image key, not the URL, so the upload result must have arrived before
        // this call.
        setModel.setHeadImg(context,imgKey)
    }
}
