package client.xiudian_overseas.base.mvp.model

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * MVP 中 Model 层的基类，持有 Presenter 设置的回调 [modelHandler]。
 * 调用处既写属性 modelHandler，也写 getModelHandler()/setModelHandler()，所以属性的 JVM 访问器改了名。
 */
abstract class BaseModel<H : BaseHandler> {

    private var handler: H? = null

    @get:JvmName("modelHandlerProperty")
    @set:JvmName("modelHandlerPropertySet")
    var modelHandler: H
        get() = handler!!
        set(value) {
            handler = value
        }

    fun getModelHandler(): H = modelHandler

    /**
     * 设置回调（接收上界类型，内部转为 H）
     */
    @Suppress("UNCHECKED_CAST")
    fun setModelHandler(modelHandler: BaseHandler) {
        handler = modelHandler as H
    }
}
