/*
 * Uploads one file as a multipart POST to the file/multiUpload endpoint and reports the outcome
 * through three callbacks. A loading dialog is shown on the UI thread before the request starts
 * and is dismissed on the UI thread in each response or failure path. Every callback also runs on
 * the UI thread. The token saved in SPUtils goes into a request header, and the file's name is
 * URL-encoded as UTF-8 wherever it appears.
 */
package com.dorvatra.rent_number_client.util

import android.app.Activity
import client.xiudian_overseas.base.net.UrlUtil
import client.xiudian_overseas.base.util.LoadingDialogUtils
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.been.json.UploadFileModel
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object UploadFilesNetUtil {
    fun requestUploadFile(mActivity: Activity, file: File, sourceType: String,
                          fileData: (fileUrl: String, key: String) -> Unit,
                          toastMsg: (msg: String) -> Unit,
                          uploadFail: () -> Unit) {
        // The dialog is posted to the UI thread because this method may be called from any thread.
        mActivity.runOnUiThread {
            LoadingDialogUtils.getInstance().showLoading(mActivity)
        }
        val sp = SPUtils.getInstance()
        val oldToken = sp.getString("Token")
        // The whole file becomes the part body. Its declared media type is multipart/form-data,
        // not a type taken from the file.
        val BODY = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"${URLEncoder.encode(file.name, "UTF-8")}\""), BODY)
            .addFormDataPart("sourceType", sourceType)
            .build()
        val request = Request.Builder().url(UrlUtil.baseUrl + "/file/multiUpload")
            .addHeader("token", oldToken)
            .addHeader("Content-Disposition", "form-data; name=\"file\"; filename=\"${URLEncoder.encode(file.name, "UTF-8")}\"")
            .post(requestBody)
            .build()
        // A new client is built on each call, with 10-second connect, read and write timeouts.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
        val call = okHttpClient.newCall(request)
        // Call是可执行的，类似于一个Request对象
        call.enqueue(object : Callback {
            //请求回调
            override fun onFailure(call: Call, e: IOException) {

                // Network or timeout errors reach uploadFail alone, without a toast message.
                mActivity?.runOnUiThread {
                    LoadingDialogUtils.getInstance().dismissLoading()
                    uploadFail()
                }
            }

            //请求回调
            override fun onResponse(call: Call, response: Response) {
                //请求返回的数据
                val jsonStrResult = response.body()!!.string()
                //在回调里面获取到的data数据是不能直接传到主线程里面进行修改UI操作的，需要在获取到的数据进行操作
                mActivity?.runOnUiThread {
                    LoadingDialogUtils.getInstance().dismissLoading()
                    // isSuccessful is true for HTTP statuses 200 to 299. The body was already read
                    // on the network thread, so only parsing happens here.
                    if (response.isSuccessful) {
                        val json = JSONObject.parseObject(jsonStrResult, UploadFileModel::class.java)
                        // Only a code of 1 counts as success. Any other code shows msg through
                        // toastMsg and then calls uploadFail.
                        if (json.code == 1) {
                            // A null or empty URL list ends here silently, calling neither
                            // fileData nor uploadFail.
                            json.data.fileUrls?.let { list ->
                                if (list.size > 0) {
                                    // Only the first URL and the first key, taken at the same
                                    // index, reach the caller. For example, with two URLs back,
                                    // the second one is ignored.
                                    fileData(json.data.fileUrls!![0], json.data.keys!![0])
                                }
                            }
                        } else {
                            toastMsg(json.msg!!)
                            uploadFail()
                        }
                    } else {
                        // A non-2xx reply is reported through uploadFail without parsing the body.
                        uploadFail()
                    }
                }
            }
        })
    }
}
