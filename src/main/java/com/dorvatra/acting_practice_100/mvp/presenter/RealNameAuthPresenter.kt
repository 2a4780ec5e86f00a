/*
 * Validates real-name input and asks RealNameAuthModel for verification or the stored detail.
 * Results return through a RealNameAuthHandler, which passes each one to the attached view or
 * drops it when none is attached. The init block creates the model and registers the handler
 * before any request runs.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.RealNameDetailBeen
import com.dorvatra.acting_practice_100.mvp.handler.RealNameAuthHandler
import com.dorvatra.acting_practice_100.mvp.model.RealNameAuthModel
import com.dorvatra.acting_practice_100.mvp.view.RealNameAuthView

class RealNameAuthPresenter : BasePresenter<RealNameAuthView>() {
    private val realNameModel: RealNameAuthModel
    private val realNameHandler: RealNameAuthHandler
    /**
     * The name only has to be non-empty, so a name of only spaces passes. The ID code is checked
     * by length alone: 14 or 19 characters are rejected, while 15 to 18 characters of any kind
     * reach the model.
     */
    fun realNameValid(context: Context, name: String, code: String) {
        if (TextUtils.isEmpty(name)) {
            if (view != null) {
                view!!.showToast("请输入您的真实姓名")
            }
            return
        }
        if (code.length < 15 || code.length > 18) {
            if (view != null) {
                view!!.showToast("请输入15-18位身份证号码")
            }
            return
        }
        realNameModel.realNameValid(context, name, code)
    }

    fun realNameDetail(context: Context) {
        realNameModel.realNameDetail(context)
    }

    init {
        realNameModel =
            createModel(RealNameAuthModel())
        realNameHandler = object : RealNameAuthHandler {
            override fun setRealNameDetailBeenH(data: RealNameDetailBeen) {
                if (view != null) {
                    view!!.setRealNameDetailBeenV(data)
                }
            }

            override fun showToast(msg: String) {
                if (view != null) {
                    view!!.showToast(msg)
                }
            }

            override fun setRealNameAuthResultH() {
                if (view != null) {
                    view!!.setRealNameAuthResultV()
                }
            }
        }
        realNameModel.setModelHandler(realNameHandler)
    }
}
