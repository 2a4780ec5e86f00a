/*
 * Decides what the splash screen does at start: show the agreement dialog, open the guide page, or
 * try a token login through the model. The agreement flag is read from SPUtils and the guide flag
 * from MMKV. A flag on the application instance keeps the dialog from showing twice in one
 * process.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.mvp.handler.SplashHandler
import com.dorvatra.acting_practice_100.mvp.model.SplashModel
import com.dorvatra.acting_practice_100.mvp.view.SplashView
import com.dorvatra.acting_practice_100.ui.dialog.UserAgreementDialog
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil

class SplashPresenter : BasePresenter<SplashView>() {
    private val splashModel: SplashModel = createModel(SplashModel())

    private val splashHandler = object : SplashHandler {
        override fun tokenLoginResultH() {
            view?.tokenLoginResultV()
        }
    }

    init {
        splashModel.setModelHandler(splashHandler)
    }

    fun postTokenLogin(context: Context) {
        // The security config request goes out on every call, before the guide check, whether or
        // not a token login follows.
        splashModel.getSecConfigs(context)//获取安全配置
        if (MMKVUtil.getMKV().decodeBool(Constant.APP_READ_GUIDE, false)) {
            splashModel.postTokenLogin(context)
        }else{
            view?.guidePageIntent()
        }
    }

    /**
     * 弹窗提示用户协议隐私
     * 已同意协议则直接进行登录验证
     * 每次启动只弹出一次
     */
    fun showAgreementDialog(
        context: Context,
        onFinishDialog: () -> Unit,
        onPermission: () -> Unit
    ) {
        if (SPUtils.getInstance().getBoolean("loginAgreement", false)) {
            postTokenLogin(context)
            return
        }
        // The flag is set before show(), so a second call while the dialog is open returns here.
        if (ActingPracticeApp.instance().isAndPermissionTipPop) {
            return
        }
        ActingPracticeApp.instance().isAndPermissionTipPop = true
        // Neither button writes loginAgreement or starts a login here. They only run the caller's
        // callbacks.
        UserAgreementDialog(context).let { userAgreementDialog ->
            userAgreementDialog.setUserAgreementConfirm {
                onPermission()
            }
            userAgreementDialog.setUserAgreementCancel {
                onFinishDialog()
            }
            userAgreementDialog.show()
        }
    }
}
