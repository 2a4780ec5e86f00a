/*
 * Shares one loading dialog across callers through a singleton and a counter. Each showLoading
 * that passes the activity check adds one, each dismissLoading removes one, and the dialog closes
 * only at zero. Overlapping requests therefore keep a single dialog up until the last one ends.
 */
package client.xiudian_overseas.base.util

import android.app.Activity
import android.app.Dialog
import client.xiudian_overseas.base.R

/**
 * 加载中弹窗：同一时间只显示一个，按显示次数计数，全部结束后关闭
 */
class LoadingDialogUtils private constructor() {

    private var dialog: Dialog? = null

    /** 尚未结束的显示次数 */
    private var count = 0

    /**
     * 显示加载弹窗（页面正在关闭时不显示）
     */
    fun showLoading(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        count++
        if (dialog?.isShowing == true) {
            return
        }
        dialog = Dialog(activity, R.style.BaseLoadingDialog).apply {
            setContentView(R.layout.base_dialog_loading)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * 结束一次加载，全部结束后关闭弹窗
     */
    fun dismissLoading() {
        if (count > 0) {
            count--
        }
        if (count > 0) {
            return
        }
        val current = dialog ?: return
        dialog = null
        val owner = current.ownerActivity
        // Dismissal is skipped when the owning activity is already destroyed. The reference is
        // dropped either way, so the next show builds a fresh dialog.
        if (current.isShowing && (owner == null || !owner.isDestroyed)) {
            current.dismiss()
        }
    }

    companion object {
        private val instance = LoadingDialogUtils()

        @JvmStatic
        fun getInstance(): LoadingDialogUtils = instance
    }
}
