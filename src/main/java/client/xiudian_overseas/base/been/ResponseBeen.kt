package client.xiudian_overseas.base.been

/**
 * 描述: 接口统一返回的数据 {code, msg, data}
 */
class ResponseBeen {
    var code: String? = "" //状态码，"1" 为成功
    var msg: String? = "" //提示信息
    var data: String? = null //业务数据；为对象时保存其 JSON 文本，由调用方再解析
}
