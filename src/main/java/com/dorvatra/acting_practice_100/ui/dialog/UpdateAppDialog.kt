/*
 * Shows a centered app-update dialog that the back key does not close, with a tappable colored
 * hint at the end of its message. downApk streams a response body into an app-private file called
 * acting_practice_100.apk and updates a NumberProgressBar as the bytes arrive. When progress
 * reaches 100, it launches the system package installer and dismisses. On Android N and above the
 * installer gets a FileProvider content URI; on older versions it gets a file URI.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import client.xiudian_overseas.base.net.BaseObserver
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequestDown
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.blankj.utilcode.util.ThreadUtils
import com.daimajia.numberprogressbar.NumberProgressBar
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal
import okhttp3.ResponseBody

class UpdateAppDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {
    override fun initDialogLayout() = R.layout.dialog_update_app

    /**
     * The first back-key down event and the matching up event are reported as handled, so the
     * dialog stays open. Other keys and repeated back events return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    override fun initView() {
        initLocation(Gravity.CENTER)
        val str = "如不能正常安装或下载请点击此处下载"
        val spannableString = SpannableString(str)
        // Both spans cover the characters from index 11 to the end of str. The first 11 characters
        // stay plain and the rest become clickable and take base_color.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

        }, 11, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_color)),
            11, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The white highlight
        // color sets the tint drawn on the span while it is pressed.
        findViewById<TextView?>(R.id.tvDownUrl)?.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView?>(R.id.tvDownUrl)?.highlightColor = Color.parseColor("#ffffff")
        findViewById<TextView?>(R.id.tvDownUrl)?.text = spannableString
    }

    /**
     * Requests the download through ActingPracticeApiService and writes the body to disk inside
     * onSuccess.
     */
    private fun downApk() {
        RetrofitManager.instance.setCreate(ActingPracticeApiService::class.java)
            .downApk("")
            .callBackRequestDown(
                context, object : BaseObserver<ResponseBody>() {
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    }

                    override fun onSuccess(body: ResponseBody) {
                        val inputStream: InputStream = body.byteStream()
                        val totalSize: Long = body.contentLength()
                        val filePath = context.filesDir
                        // The file sits in the app's private files directory. FileOutputStream
                        // truncates any older copy, so each download starts from an empty file.
                        val file = File(filePath, "acting_practice_100.apk")
                        if (!file.exists()) {
                            try {
                                file.createNewFile()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        try {
                            val fos = FileOutputStream(file)
                            // Reads in 1 KB chunks until read returns -1 at end of stream. After
                            // each chunk it recomputes progress as a whole percentage.
                            val buffer = ByteArray(1024)
                            var currentSize = 0
                            var len: Int
                            while (inputStream.read(buffer).also { len = it } > 0) {
                                fos.write(buffer, 0, len)
                                currentSize += len
                                // The rounding mode 3 is BigDecimal's floor mode and the scale
                                // stays 0, so progress is a floored integer. For example, 512000
                                // of 1024000 bytes gives 50, and 100 is only reached once every
                                // byte has arrived.
                                val progress: Int = BigDecimal(currentSize).multiply(BigDecimal(100))
                                    .divide(BigDecimal(totalSize), 3).toInt()
                                // View updates and the installer launch are posted to the main
                                // thread. The copy loop keeps running while they are queued.
                                ThreadUtils.runOnUiThread {
                                    findViewById<NumberProgressBar>(R.id.progressBarNum).progress = progress
                                    if (progress == 100) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                            // The authority string must match a FileProvider
                                            // declared for the app. The read grant lets the
                                            // installer open the content URI.
                                            val contentUri = FileProvider.getUriForFile(
                                                mContext,
                                                "com.dorvatra.acting_practice_100.ActingPracticeProvider",
                                                file
                                            )
                                            intent.setDataAndType(
                                                contentUri,
                                                "application/vnd.android.package-archive"
                                            )
                                            mContext.startActivity(intent)
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.setDataAndType(
                                                Uri.fromFile(file),
                                                "application/vnd.android.package-archive"
                                            )
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            mContext.startActivity(intent)
                                        }
                                        // The dialog is dismissed only after the installer intent
                                        // has been sent.
                                        dismiss()
                                    }
                                }
                            }
                            // The streams are closed after the loop ends. Any exception in the
                            // copy is caught and printed.
                            inputStream.close()
                            fos.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            )
    }
}
