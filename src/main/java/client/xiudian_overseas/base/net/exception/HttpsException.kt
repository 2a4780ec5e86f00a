package client.xiudian_overseas.base.net.exception

/**
 *   当前请求不是https请求
 */
class HttpsException(msg: String = "Is Not http request,Should be https") : Exception(msg)
