/*
 * Drives the issuer's browse-history screen. It forwards paging requests to its model and shows a
 * fixed one-button dialog about how long records are kept. The handler given to the model
 * overrides no members.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.mvp.handler.IssuerBrowseRecordsHandler
import com.dorvatra.acting_practice_100.mvp.model.IssuerBrowseRecordsModel
import com.dorvatra.acting_practice_100.mvp.view.IssuerBrowseRecordsView
import com.dorvatra.acting_practice_100.ui.dialog.CommonCenterOneButDialog

/**
 * 发单方浏览记录
 */
class IssuerBrowseRecordsPresenter: BasePresenter<IssuerBrowseRecordsView>() {

    private val issuerBrowseRecordsModel: IssuerBrowseRecordsModel = createModel(IssuerBrowseRecordsModel())

    private val issuerBrowseRecordsHandler = object : IssuerBrowseRecordsHandler {

    }

    /**
     * The handler is registered in init, so the model already has it before getBrowseHis can be
     * called.
     */
    init {
        issuerBrowseRecordsModel.setModelHandler(issuerBrowseRecordsHandler)
    }

    fun getBrowseHis(context: Context, pageSize: Int, pageIndex: Int) {
        issuerBrowseRecordsModel.getBrowseHis(context, pageSize, pageIndex)
    }

    fun showBrowseRecordDesDialog(context: Context) {
        val diaCancel = CommonCenterOneButDialog(context, "浏览记录说明", "我们将会为您保留最近30天的浏览记录，超过30天后会进行清除。", "好的")
        diaCancel.show()
    }
}
