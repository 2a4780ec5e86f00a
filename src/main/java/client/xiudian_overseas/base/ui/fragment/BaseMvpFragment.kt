/*
 * Creates the presenter lazily on first access, attaches this fragment to it as the view, and
 * detaches it in onDestroy before the platform teardown. initView forces creation once the view
 * exists. showToast passes a possibly null context, and in that case ToastUtil shows nothing.
 */
package client.xiudian_overseas.base.ui.fragment

import android.view.View
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.BaseFragment
import client.xiudian_overseas.base.util.ToastUtil

/**
 *   MVP Fragment封装基类：创建并绑定 [presenter]，销毁时解绑。
 *   调用处既写属性 presenter，也写 getPresenter()，所以属性的 JVM 访问器改了名。
 */
abstract class BaseMvpFragment<V : IBaseView, P : BasePresenter<V>> : BaseFragment(), IBaseView {

    private var mPresenter: P? = null

    /**
     * 页面的 Presenter（首次使用时创建并绑定页面）
     */
    @get:JvmName("presenterProperty")
    val presenter: P
        get() = mPresenter ?: createPresenter().also {
            mPresenter = it
            // This fragment must itself be of type V, because the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            it.attachView(this as V)
        }

    fun getPresenter(): P = presenter

    /**
     * 创建 Presenter
     */
    abstract fun createPresenter(): P

    override fun initView(view: View) {
        presenter
    }

    override fun showToast(msg: String) {
        ToastUtil.Toast_ShortUtil(context, msg)
    }

    override fun onDestroy() {
        mPresenter?.detachView()
        super.onDestroy()
    }
}
