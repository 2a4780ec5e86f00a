/*
 * Drives the DoubleRowView screen: level and config requests, saving and closing are all forwarded
 * to DoubleRowModel. The model's replies return through the handler set in init. A config load has
 * two outcomes on the view side, either a filled DoublePlayConfigBeen or a separate empty
 * callback, so the view must handle both. showCloseDoubleRowDialog asks for confirmation before it
 * calls closeDoublePlay.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.DoublePlayConfigBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.mvp.handler.DoubleRowHandler
import com.dorvatra.acting_practice_100.mvp.model.DoubleRowModel
import com.dorvatra.acting_practice_100.mvp.view.DoubleRowView
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog

@Suppress("UNCHECKED_CAST")
class DoubleRowPresenter : BasePresenter<DoubleRowView>() {

    private val doubleRowModel = createModel(DoubleRowModel())
    private val doubleRowHandler = object : DoubleRowHandler {
        override fun getSegmentPositionLevelBeenHandler(levels: MutableList<SegmentPositionLevelBeen>) {
            view?.getSegmentPositionLevelBeenView(levels)
        }

        // Signals that no config exists, as distinct from setDoublePlayConfigBeenH, which carries
        // a loaded config.
        override fun doublePlayConfigEmpty() {
            view?.doublePlayConfigEmptyView()
        }

        override fun setDoublePlayConfigBeenH(been: DoublePlayConfigBeen) {
            view?.setDoublePlayConfigBeenV(been)
        }

        override fun closeDoublePlayResultH() {
            view?.closeDoublePlayResultV()
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        doubleRowModel.setModelHandler(doubleRowHandler)
    }

    /**
     * 获取等级配置
     */
    fun getLevelConfig(context: Context, id: String) {
        doubleRowModel.getLevelConfig(context, id)
    }

    /**
     * 段位配置
     */
    fun doublePlayConfig(context: Context, accountId: String) {
        doubleRowModel.doublePlayConfig(context, accountId)
    }


    /**
     * 保存配置
     */
    fun saveDoublePlay(context: Context, accountId: String, levelId: String, goodAt: String) {
        // levelId and goodAt go to the model unchecked, so any validation must happen in the
        // caller or the model.
        doubleRowModel.saveDoublePlay(context, accountId, levelId, goodAt)
    }

    /**
     * 关闭双排
     */
    fun closeDoublePlay(context: Context, id: String) {
        doubleRowModel.closeDoublePlay(context, id)
    }

    /**
     * 关闭双排弹窗
     */
    fun showCloseDoubleRowDialog(context: Context, id: String) {
        CommonTwoButDialog(context, "关闭双排", "关闭后他人查找双排时将不会再看到您的信息，确定要关闭吗？").apply {
            setSureButText("确定")
            // Only the confirm action sends the close request, using the context and id captured
            // from this call. The cancel lambda is empty, so cancelling makes no request.
            setSureAndCancelButOnClick({
                closeDoublePlay(context, id)
            }, {

            })
        }.show()
    }
}
