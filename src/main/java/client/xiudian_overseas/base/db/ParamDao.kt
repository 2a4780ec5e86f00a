package client.xiudian_overseas.base.db

/**
 * 参数持久化层：按 key 存取字符串
 */
interface ParamDao {

    /**
     * 取值，没有该 key 时返回 ""
     */
    fun getValue(key: String): String

    /**
     * 存值
     */
    fun setValue(key: String, value: String)
}
