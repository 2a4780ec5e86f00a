/*
 * Shows short toasts through the application context instead of the caller's context, so the toast
 * is not tied to the screen that asked for it.
 */
package client.xiudian_overseas.base.util

import android.content.Context
import android.widget.Toast

/**
 * Toast 工具类
 */
object ToastUtil {

    /**
     * 短时提示（context 为 null 或内容为空时不提示）
     */
    fun Toast_ShortUtil(context: Context?, msg: String) {
        if (context == null || msg.isEmpty()) {
            return
        }
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
