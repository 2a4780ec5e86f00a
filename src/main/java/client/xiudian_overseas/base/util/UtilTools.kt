/*
 * Copies text to the clipboard with a confirmation toast, and checks a numeric account string
 * against a regular expression.
 */
package client.xiudian_overseas.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 工具类
 */
object UtilTools {

    /**
     * 复制文字到剪贴板并提示
     */
    fun copyStr(context: Context, str: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the copied content is str as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", str))
        ToastUtil.Toast_ShortUtil(context, "复制成功")
    }

    /**
     * QQ 号校验：5 到 15 位数字，不以 0 开头
     */
    fun regexQQNumber(qq: String): Boolean = Regex("^[1-9][0-9]{4,14}$").matches(qq)
}
