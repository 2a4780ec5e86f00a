/*
 * Hands out Retrofit service proxies from one shared manager. All of them use a single OkHttp
 * client with 15-second connect, read and write timeouts. Each setCreate reads UrlUtil.baseUrl,
 * and getRetrofit builds a new Retrofit only when that address differs from the last build, so an
 * address change applies to services created afterwards.
 */
package client.xiudian_overseas.base.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Retrofit 管理类：按 [UrlUtil.baseUrl] 创建接口服务（地址改变时重建 Retrofit）
 */
class RetrofitManager private constructor() {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    private var retrofit: Retrofit? = null

    /** 当前 Retrofit 使用的地址 */
    private var retrofitUrl = ""

    @Synchronized
    private fun getRetrofit(): Retrofit {
        // The slash is appended because Retrofit requires a base URL ending in '/'. The cached
        // address is stored and compared in this same form.
        val url = UrlUtil.baseUrl + "/"
        val current = retrofit
        if (current != null && url == retrofitUrl) {
            return current
        }
        val created = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit = created
        retrofitUrl = url
        return created
    }

    /**
     * 创建接口服务
     */
    fun <T> setCreate(reqServer: Class<T>): T = getRetrofit().create(reqServer)

    companion object {
        /**
         * RetrofitManager单例实例
         */
        @JvmField
        val instance = RetrofitManager()

        @JvmStatic
        fun getInstance(): RetrofitManager = instance
    }
}
