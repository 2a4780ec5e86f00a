/*
 * Turns a raw response string into a callback outcome. The text is decrypted unless it is already
 * JSON, parsed into ResponseBeen with fastjson, and routed either to callBackSuccess or to the
 * failure path. requestError runs showToastMsg before callBackFail, and a non-success code also
 * calls failCodeHandle first. Subclasses can therefore react to particular codes and decide
 * whether a message is shown.
 */
package client.xiudian_overseas.base.net.call_back

import android.content.Context
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.exception.ResponseCodeException
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON

/**
 * 请求回调的基类（[LoadingCallBack]、[UnLoadingCallBack] 共用）：
 * 解密应答、解析 [ResponseBeen]，按状态码分发成功或失败
 */
abstract class BaseCallBack {

    /**
     * 发起请求的 Context（由 callBackRequest 设置）
     */
    var mContext: Context? = null

    /**
     * 请求成功（code 为 "1"）
     */
    abstract fun callBackSuccess(responseBeen: ResponseBeen)

    /**
     * 请求失败（状态码错误或网络错误），msg 为提示信息
     */
    abstract fun callBackFail(e: Throwable, msg: String)

    /**
     * 状态码不为 "1" 时的处理，由子类按需实现
     */
    open fun failCodeHandle(code: String, msg: String) {

    }

    /**
     * 提示失败信息，由子类按需实现
     */
    open fun showToastMsg(msg: String) {

    }

    /**
     * 处理应答原文：解密、解析，再按状态码分发
     */
    open fun requestResult(resultStr: String) {
        // An exception from decryption or parsing and a null parse result both end in the same
        // data-parse error.
        val responseBeen = try {
            JSON.parseObject(rsaUtilDecodeData(resultStr), ResponseBeen::class.java)
        } catch (e: Exception) {
            null
        }
        if (responseBeen == null) {
            requestError(ResponseCodeException(DATA_ERROR_MSG), DATA_ERROR_MSG)
            return
        }
        if (responseBeen.code == SUCCESS_CODE) {
            callBackSuccess(responseBeen)
            return
        }
        // A missing code or msg becomes an empty string, so the hooks receive non-null values.
        val code = responseBeen.code ?: ""
        val msg = responseBeen.msg ?: ""
        failCodeHandle(code, msg)
        requestError(ResponseCodeException(msg), msg)
    }

    /**
     * 请求出错：提示并回调失败
     */
    fun requestError(e: Throwable, msg: String) {
        showToastMsg(msg)
        callBackFail(e, msg)
    }

    /**
     * 解密应答：明文 JSON（以 { 开头）原样返回，否则用 RSA 公钥解密
     */
    fun rsaUtilDecodeData(data: String): String {
        val text = data.trim()
        return if (text.startsWith("{")) text else RsaUtil.decrypt(text)
    }

    companion object {
        /** 成功的状态码 */
        const val SUCCESS_CODE = "1"

        private const val DATA_ERROR_MSG = "数据解析异常"
    }
}
