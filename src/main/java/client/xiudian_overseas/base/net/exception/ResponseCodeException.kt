package client.xiudian_overseas.base.net.exception

/**
 *   抛出接口状态码异常时调用
 */
class ResponseCodeException(message: String) : Throwable(message)
