package client.xiudian_overseas.base.net.exception

/**
 *   当前请求不是https请求，应为http请求
 */
class HttpException(msg: String = "Is Not https request,Should be http") : Exception(msg)
