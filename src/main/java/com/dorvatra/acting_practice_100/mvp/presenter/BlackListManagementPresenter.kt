/*
 * Presents the blacklist screen: paged list requests go to BlackListManagementModel, whose handler
 * forwards each loaded GetBlackBeen to the view. The class also implements IBlockHttp, so whatever
 * drives that interface can report a cancelled block or a message. Both of these are passed
 * straight to the view.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackBeen
import com.dorvatra.acting_practice_100.mvp.handler.BlackListManagementHandler
import com.dorvatra.acting_practice_100.mvp.model.BlackListManagementModel
import com.dorvatra.acting_practice_100.mvp.view.BlackListManagementView
import com.dorvatra.acting_practice_100.net.IBlockHttp

@Suppress("UNCHECKED_CAST")
class BlackListManagementPresenter : BasePresenter<BlackListManagementView>(), IBlockHttp {

    private val blackListManagementModel = createModel(BlackListManagementModel())
    private val blackListManagementHandler = object : BlackListManagementHandler {
        override fun setGetBlackBeenH(been: GetBlackBeen) {
            view?.setGetBlackBeenV(been)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        blackListManagementModel.setModelHandler(blackListManagementHandler)
    }

    /**
     * 获取黑名单列表
     */
    fun getBlackList(context: Context, pageSize: Int, pageIndex: Int) {
        // pageSize and pageIndex are passed through unchanged, and the presenter keeps no paging
        // state of its own.
        blackListManagementModel.getBlackList(context, pageSize, pageIndex)
    }

    /**
     * This result reaches the view through IBlockHttp rather than through the model handler, which
     * gives it a second path to the view.
     */
    override fun cancelBlackResult() {
        view?.cancelBlackResultV()
    }

    override fun blackToastMsg(msg: String) {
        view?.showToast(msg)
    }
}
