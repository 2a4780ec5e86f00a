package client.xiudian_overseas.base.mvp.presenter

import client.xiudian_overseas.base.mvp.model.BaseModel
import client.xiudian_overseas.base.mvp.view.IBaseView

/**
 * MVP 中 Presenter 层的基类，持有页面 [view]（页面销毁后为 null）。
 * 调用处既写属性 view，也写 getView()，所以属性的 JVM 访问器改了名。
 */
abstract class BasePresenter<V : IBaseView> {

    private var mView: V? = null

    @get:JvmName("viewProperty")
    val view: V?
        get() = mView

    fun getView(): V? = mView

    /**
     * 绑定页面
     */
    fun attachView(view: V) {
        mView = view
    }

    /**
     * 解绑页面
     */
    fun detachView() {
        mView = null
    }

    /**
     * 创建 Model
     */
    fun <M : BaseModel<*>> createModel(model: M): M = model
}
