/*
 * Presenter for the process-screenshot screen. UI calls go to the model, and model results come
 * back through an anonymous handler registered in init, which passes them on to the view.
 * showPicDialog holds the open add-picture dialog and is the only state shared between the two
 * directions. Upload results are pushed into that dialog, and a successful submit closes it.
 * addPicDialog must run before luanImg or a submit produces results; otherwise the dialog-directed
 * calls reach a null reference and do nothing.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.mvp.handler.OrderTechnologicalScreenshotProHandler
import com.dorvatra.acting_practice_100.mvp.model.OrderTechnologicalScreenshotProModel
import com.dorvatra.acting_practice_100.mvp.view.OrderTechnologicalScreenshotProView
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.ui.dialog.OrderTechnologicalAddPicDialog

class OrderTechnologicalScreenshotProPresenter : BasePresenter<OrderTechnologicalScreenshotProView>() {
    private val screenshotProModel = createModel(OrderTechnologicalScreenshotProModel())
    /**
     * Every callback goes through nullable references, so a result that arrives after the view or
     * dialog is gone is dropped without error.
     */
    private val screenshotProHandler = object : OrderTechnologicalScreenshotProHandler {
        // Sends the uploaded image to the open dialog instead of the view, so the dialog shows the
        // picture and keeps its key for the later submit.
        override fun upLoadImgResultH(imgUrl: String, imgKey: String) {
            addPicDialogAdapter(imgUrl, imgKey)
        }

        // The dialog is dismissed before the view is told, so a successful submit always ends the
        // add-picture flow.
        override fun doAccountTechnologicalProcessImgResultH() {
            showPicDialog?.dismiss()
            view?.doAccountTechnologicalProcessImgResultV()
        }

        override fun setProcessDataListBeenH(list: MutableList<ProcessListBeen>) {
            view?.setProcessDataListBeenV(list)
        }

        override fun setCurrentRoleH(currentRole: Int) {
            view?.setCurrentRoleV(currentRole)
        }

        override fun delProcessResultH() {
            view?.delProcessResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        // Kotlin runs property initializers and init blocks in source order, so the handler must
        // stay declared above this block or null would be registered.
        screenshotProModel.setModelHandler(screenshotProHandler)
    }

    /**
     * Only the most recently opened dialog is kept; opening another replaces the reference, and
     * the earlier dialog no longer receives upload results.
     */
    private var showPicDialog: OrderTechnologicalAddPicDialog? = null
    //添加图片
    fun addPicDialog(context: Context, activity: Activity, id: String, stepType: Int) {
        // The callback captures id and stepType and passes them, with the dialog's image string
        // and description, to doAccount.
        showPicDialog = OrderTechnologicalAddPicDialog(context, activity) { imgStr: String, desc: String ->
            screenshotProModel.doAccount(context, id, stepType, imgStr, desc)
        }
        showPicDialog?.show()
    }

    fun addPicDialogAdapter(imgUrl: String, imgKey: String) {
        showPicDialog?.setImageResultUrlAdapter(imgUrl, imgKey)
    }
    //上传图片
    fun luanImg(context: Context?, filUrl: String?, mActivity: Activity?) {
        screenshotProModel.luanImg(context, filUrl, mActivity)
    }
    //流程
    fun processDetail(context: Context, id: String, filterType: Int) {
        screenshotProModel.processDetail(context, id, filterType)
    }
    //删除流程
    fun delProcess(context: Context, id: String) {
        // Deletion runs only from the confirm button; the cancel lambda is empty, so dismissing
        // sends no request.
        CommonTwoButDialog(context, "删除流程", "确定是否删除此流程？").apply {
            setCancelButText("取消")
            setSureButText("确定")
            this.setSureAndCancelButOnClick({
                screenshotProModel.delProcess(context, id)
            }, {})
        }.show()
    }
}
