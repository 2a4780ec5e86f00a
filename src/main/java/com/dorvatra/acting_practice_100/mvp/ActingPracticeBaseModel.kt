/*
 * Base for models that need the app's Retrofit service interfaces and RSA-encrypted request
 * payloads. Each getter asks the shared RetrofitManager for the service on every call, and the
 * properties below only delegate to those getters. The payload helpers turn maps or objects into
 * JSON with fastjson, then pass the string to RsaUtil.encrypt.
 */
package com.dorvatra.acting_practice_100.mvp

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import client.xiudian_overseas.base.mvp.model.BaseModel
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.util.RsaUtil
import com.alibaba.fastjson.JSON
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeGameApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeOrderApiService

/**
 * Des:数据仓库借口类
 */
abstract class ActingPracticeBaseModel<H : BaseHandler> : BaseModel<H>() {
    /**
     * 数据仓库发起通信的借口
     */
    fun getRetrofitApi(): ActingPracticeApiService =
        RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)

    /**
     * 数据仓库发起订单通信的借口
     */
    fun getRetrofitOrderApi(): ActingPracticeOrderApiService =
        RetrofitManager.getInstance().setCreate(ActingPracticeOrderApiService::class.java)

    /**
     * Game service counterpart to the two getters above, obtained the same way.
     */
    fun getRetrofitGameApi(): ActingPracticeGameApiService =
        RetrofitManager.getInstance().setCreate(ActingPracticeGameApiService::class.java)

    /**
     * 属性写法(retrofitApi/retrofitOrderApi/retrofitGameApi),与上面的方法相同
     */
    @get:JvmName("retrofitApiValue")
    val retrofitApi: ActingPracticeApiService
        get() = getRetrofitApi()

    /**
     * JvmName is required because this property's default getter name would clash with
     * getRetrofitOrderApi() on the JVM.
     */
    @get:JvmName("retrofitOrderApiValue")
    val retrofitOrderApi: ActingPracticeOrderApiService
        get() = getRetrofitOrderApi()

    @get:JvmName("retrofitGameApiValue")
    val retrofitGameApi: ActingPracticeGameApiService
        get() = getRetrofitGameApi()

    /**
     * 数据RSA加密工具类的方法(Map,Object,Json字符串)
     */
    fun rsaUtilMapJson(jsonStr: String): String {
        // Encrypts the string as given, with no JSON conversion.
        return RsaUtil.encrypt(jsonStr)
    }

    /**
     * 数据RSA加密工具类的方法(Map)
     */
    fun rsaUtilMap(jsonStr: Map<String, String?>): String {
        // fastjson's default serialization leaves out entries whose value is null.
        return RsaUtil.encrypt(JSON.toJSONString(jsonStr))
    }

    /**
     * 数据RSA加密工具类的方法(Map的扩展写法)
     */
    @JvmName("rsaUtilMapExt")
    fun Map<String, String?>.rsaUtilMap(): String {
        // Needs its own JvmName because, as an extension, it compiles to the same rsaUtilMap(Map)
        // signature as the member above.
        return RsaUtil.encrypt(JSON.toJSONString(this))
    }

    /**
     * 数据RSA加密工具类的方法(Object)
     */
    fun rsaUtilObj(jsonStr: Any): String {
        return RsaUtil.encrypt(JSON.toJSONString(jsonStr))
    }

    /**
     * 数据RSA加密工具类的方法(字符串)
     */
    @Throws(Exception::class)
    fun rsaUtilJson(jsonStr: String): String {
        // Same as rsaUtilMapJson, but declares Exception so Java callers must handle it.
        return RsaUtil.encrypt(jsonStr)
    }


}
