/*
 * Creates the presenter lazily on first access, attaches this activity to it as the view, and
 * detaches it in onDestroy before the platform teardown. initViewInstanceState touches presenter
 * so that it exists early in setup, and showToast sends messages through ToastUtil.
 */
package client.xiudian_overseas.base.ui.activity

import android.os.Bundle
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.util.ToastUtil

/**
 *   MVP Activity封装基类：创建并绑定 [presenter]，页面销毁时解绑。
 *   调用处既写属性 presenter，也写 getPresenter()，所以属性的 JVM 访问器改了名。
 */
abstract class BaseMvpActivity<V : IBaseView, P : BasePresenter<V>> : BaseActivity(), IBaseView {

    private var mPresenter: P? = null

    /**
     * 页面的 Presenter（首次使用时创建并绑定页面）
     */
    @get:JvmName("presenterProperty")
    val presenter: P
        get() = mPresenter ?: createPresenter().also {
            mPresenter = it
            // The subclass must itself be of type V, because this cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            it.attachView(this as V)
        }

    fun getPresenter(): P = presenter

    /**
     * 创建 Presenter
     */
    abstract fun createPresenter(): P

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        presenter
    }

    override fun initView() {

    }

    override fun showToast(msg: String) {
        ToastUtil.Toast_ShortUtil(this, msg)
    }

    override fun onDestroy() {
        mPresenter?.detachView()
        super.onDestroy()
    }
}
