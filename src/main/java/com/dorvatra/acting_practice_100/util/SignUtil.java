/*
 * Builds three request headers: token, timestamp and sign. One timestamp string is both sent as a
 * header and appended to the parameter JSON before hashing, so the server can rebuild the same
 * input. A missing token is sent as an empty string.
 */
package com.dorvatra.acting_practice_100.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:接口请求头签名工具类
 * token:本地保存的登录令牌(未登录为空字符串)
 * timestamp:当前毫秒时间戳
 * sign:MD5(请求参数明文Json + timestamp)的32位小写十六进制
 */
public class SignUtil {

    public static Map<String, String> addHeaders(Context context, String paramJson) {
        String token = MMKVUtil.INSTANCE.getMKV().decodeString(Constant.TOKEN_KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token == null ? "" : token);
        headers.put("timestamp", timestamp);
        headers.put("sign", DesUtil.md5Decode32(paramJson + timestamp));
        return headers;
    }
}
