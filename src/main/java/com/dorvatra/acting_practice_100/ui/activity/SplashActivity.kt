/*
 * Shows the splash screen and, three seconds after each resume, asks SplashPresenter to show the
 * agreement dialog, unless a permission denial has already occurred. Refusing the agreement ends
 * the process. Accepting it requests phone-state, storage and camera permissions through
 * AndPermission. Once all three are granted, permissionFlag is set and the presenter runs a token
 * login, which leads to MainActivity or GuideActivity. The delayed timer and the permission
 * callbacks share isOpenPermission and permissionFlag, which keeps the dialog from returning after
 * login has started.
 */
package com.dorvatra.acting_practice_100.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import androidx.core.content.ContextCompat
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.blankj.utilcode.util.ActivityUtils
import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.MainActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.SplashPresenter
import com.dorvatra.acting_practice_100.mvp.view.SplashView
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.yanzhenjie.permission.AndPermission

/**
 * 开屏
 */
class SplashActivity : BaseMvpActivity<SplashView, SplashPresenter>(),
    SplashView {
    override fun initIntentData(intent: Intent) {

    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    override fun initLayoutView(): Int {
        setStatusBarFullTransparent()
        return R.layout.activity_splash
    }
    override fun initView() {
        super.initView()
    }

    //是否开启权限
    private var isOpenPermission = false
    //权限是否已全部通过并已发起登录
    private var permissionFlag = false
    //延时展示弹框（离开页面时取消，回来时重新计时）
    private val handler = Handler()

    override fun onResume() {
        super.onResume()
        // After a denial sets isOpenPermission, resuming no longer schedules the agreement dialog;
        // the denial dialog's retry path takes over.
        if (!isOpenPermission) {
            //3秒后才展示弹框
            handler.postDelayed({
                // Checked when the delayed block runs, so the agreement is not shown once login is
                // already under way.
                if (!permissionFlag) {
                    presenter.showAgreementDialog(
                        this,
                        {
                            // Refusing the agreement finishes the activity and then ends the whole
                            // process.
                            finish();System.exit(0)
                        }, {
                            initPermission()
                        }
                    )
                }
            }, 3000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending delayed dialog while the screen is away; onResume starts a fresh
        // three-second wait.
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * 动态获取权限
     * 权限未全部授予时弹出提示框
     */
    fun initPermission() {
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onGranted {
                // Proceeds only if no login has started yet and the direct check confirms all
                // three permissions, so login is posted at most once.
                if (!permissionFlag && checkSelfPermission(this))
                    run {
                        permissionFlag = true
                        presenter.postTokenLogin(this)
                    }
            }
            .onDenied {
                // Setting isOpenPermission stops onResume from scheduling the agreement dialog
                // again.
                permissionFlag = false
                isOpenPermission = true
                // If the direct check finds all three granted anyway, login proceeds as it does in
                // onGranted.
                if (checkSelfPermission(this)) {
                    permissionFlag = true
                    presenter.postTokenLogin(this)
                } else {
                    //设置一个全局变量,记录用户点击一次权限已经
                    if (!ActingPracticeApp.instance().isAndPermissionTipPop) {
                        // Recorded in the application object; the retry handler below clears it
                        // again.
                        ActingPracticeApp.instance().isAndPermissionTipPop = true
                    }
                    val commonOneButDialog =
                        CommonTwoButDialog(
                            this,
                            "服务协议和隐私政策提示", "为了方便您更好的使用我们的服务，请再仔细阅读服务协议和隐私政策"
                        )
                    // The cancel button is labelled 确定 and leads to a retry; the sure button is
                    // labelled 退出应用 and leads to an exit.
                    commonOneButDialog.setCancelButText("确定");commonOneButDialog.setSureButText("退出应用")
                    commonOneButDialog.setSureAndCancelButOnClick(
                        {
                        // Unlike refusing the agreement, this only finishes the activity and does
                        // not call System.exit.
                        finish()
                    }, {
                            // Clears the tip flag and reopens the agreement; accepting it calls
                            // initPermission again, so the request can repeat until granted or
                            // refused.
                            ActingPracticeApp.instance().isAndPermissionTipPop = false
                            presenter.showAgreementDialog(this, {
                            finish();System.exit(0)
                        }, {
                            initPermission()
                        })
                    })
                    commonOneButDialog.show()
                }
            }
            .rationale { context, data, executor ->
                executor.execute()
            }
            .start()
    }

    /**
     * True only when camera, phone-state and storage-write permissions are all granted, whatever
     * AndPermission reported.
     */
    private fun checkSelfPermission(context: Context): Boolean {
        val per = PackageManager.PERMISSION_GRANTED
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == per
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        ) == per
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == per)
    }

    /**
     * Presenter callback after token login: opens MainActivity and finishes the splash so that
     * back does not return to it.
     */
    override fun tokenLoginResultV() {
        ActivityUtils.startActivity(MainActivity::class.java)
        finish()
    }
    /**
     * Alternative presenter route to GuideActivity, which also closes the splash.
     */
    override  fun guidePageIntent(){
        ActivityUtils.startActivity(GuideActivity::class.java)
        finish()
    }
}
