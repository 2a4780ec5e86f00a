/*
 * End-to-end tests for callBackRequest against a local JDK HttpServer. Each test sets the
 * plaintext envelope the server should send. login encrypts the request with RsaUtil and posts it
 * as the paramSign form field through RetrofitManager. The handler decrypts it with ServerRsa,
 * records it, and answers with the envelope encrypted by ServerRsa. The main looper is idled until
 * RecordingCallBack holds a success or a failure. Together the tests cover both encryption
 * directions, code 1 success, other codes as failures, and a dropped connection.
 */
package client.xiudian_overseas.base.net

import android.os.Looper
import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.exception.ResponseCodeException
import client.xiudian_overseas.base.util.RsaUtil
import client.xiudian_overseas.base.util.ServerRsa
import com.alibaba.fastjson.JSON
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@RunWith(RobolectricTestRunner::class)
class CallBackRequestTest {

    interface TestApi {
        @FormUrlEncoded
        @POST("/user/login")
        fun login(@Field("paramSign") paramSign: String): Observable<ResponseBody?>?
    }

    /** 记录回调结果 */
    private class RecordingCallBack : LoadingCallBack() {
        var success: ResponseBeen? = null
        var failCode: String? = null
        var failError: Throwable? = null
        var failMsg: String? = null
        /**
         * A run counts as finished on success or on callBackFail; failCodeHandle alone does not
         * end the wait, which is why the non-success test still checks failMsg.
         */
        val done get() = success != null || failMsg != null

        override fun callBackSuccess(responseBeen: ResponseBeen) {
            success = responseBeen
        }

        override fun failCodeHandle(code: String, msg: String) {
            failCode = code
        }

        override fun callBackFail(e: Throwable, msg: String) {
            failError = e
            failMsg = msg
        }
    }

    private lateinit var server: HttpServer

    /** 服务端收到的请求参数（私钥解密后） */
    @Volatile
    private var receivedParam: String? = null

    /** 服务端对 /user/login 的应答：信封明文，null 表示断开连接不应答 */
    @Volatile
    private var envelope: String? = null

    /**
     * The configured base URL is saved so stopServer can restore it after each test points UrlUtil
     * at the local port.
     */
    private val savedBaseUrl = UrlUtil.baseUrl

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, which is read back through server.address to
        // build the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/user/login") { exchange -> answer(exchange) }
        server.start()
        UrlUtil.baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
        UrlUtil.baseUrl = savedBaseUrl
    }

    private fun answer(exchange: HttpExchange) {
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        // Splits the urlencoded body on & and on the first =; first throws if paramSign is absent,
        // and the value is URL-decoded before decryption.
        val paramSign = form.split("&").map { it.split("=", limit = 2) }
            .first { it[0] == "paramSign" }[1]
        receivedParam = ServerRsa.decrypt(URLDecoder.decode(paramSign, "UTF-8"))
        val text = envelope
        // With envelope null, the exchange closes without sending headers, so the client gets an
        // IOException instead of a response.
        if (text == null) {
            exchange.close()
            return
        }
        val body = ServerRsa.encrypt(text).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/plain")
        // The declared length is the byte count of the encrypted body written on the next line.
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** 发起登录请求并等待回调（主线程消息循环由测试驱动） */
    private fun login(request: String): RecordingCallBack {
        val callBack = RecordingCallBack()
        // The request is encrypted here. callBackRequest gets the application context, which
        // resolves to no Activity, so no dialog is shown and no owner is recorded.
        RetrofitManager.getInstance().setCreate(TestApi::class.java)
            .login(RsaUtil.encrypt(request))
            .callBackRequest(RuntimeEnvironment.getApplication(), callBack)
        // Polls for up to 10 seconds. Idling the main looper runs the observeOn(mainThread)
        // delivery, and the short sleep gives the io thread time. On timeout, the unfinished
        // callback is returned and the asserts fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!callBack.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return callBack
    }

    @Test
    fun successCodeDeliversDataAndRequestIsEncryptedWithPublicKey() {
        envelope = """{"code":"1","msg":"登录成功","data":{"token":"t-001","nickName":"打手"}}"""
        val request = """{"phone":"13800138000","password":"abc123"}"""

        val callBack = login(request)

        // The server saw exactly the plaintext that was sent, so RsaUtil.encrypt and
        // ServerRsa.decrypt agree.
        assertEquals(request, receivedParam)
        val been = callBack.success
        assertNotNull(been)
        assertEquals("1", been!!.code)
        // data was sent as a JSON object but arrives as its JSON text, so it is parsed again here.
        val data = JSON.parseObject(been.data)
        assertEquals("t-001", data.getString("token"))
        assertEquals("打手", data.getString("nickName"))
        assertNull(callBack.failMsg)
    }

    @Test
    fun otherCodeGoesToFailCodeHandleAndFailWithServerMessage() {
        envelope = """{"code":"-2","msg":"请先登录"}"""

        val callBack = login("{}")

        assertNull(callBack.success)
        // Code -2 reaches failCodeHandle, then callBackFail with a ResponseCodeException carrying
        // the server's msg.
        assertEquals("-2", callBack.failCode)
        assertEquals("请先登录", callBack.failMsg)
        assertTrue(callBack.failError is ResponseCodeException)
        assertEquals("请先登录", callBack.failError!!.message)
    }

    @Test
    fun droppedConnectionGoesToFail() {
        envelope = null

        val callBack = login("{}")

        assertNull(callBack.success)
        assertNull(callBack.failCode)
        assertNotNull(callBack.failMsg)
        // The connection drops before any envelope is read, so failCode stays null and the error
        // is an IOException.
        assertTrue(callBack.failError is IOException)
    }
}
