/*
 * Base class for fragments that load data lazily: lazyLoad runs only once the fragment has reached
 * onResume, is visible, and has not loaded since it was last hidden or had its view destroyed.
 * Visibility comes from setUserVisibleHint when a pager calls it, otherwise from the hidden state
 * at resume time, and onHiddenChanged keeps it updated. The view is inflated in onCreateView and
 * passed to initView after any arguments are handed over.
 */
package client.xiudian_overseas.base.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import client.xiudian_overseas.base.net.RxApiCancelManager
import client.xiudian_overseas.base.ui.dialog.SnackBarToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *   Fragment封装基类
 */
abstract class BaseFragment : Fragment(), SnackBarToast {

    /**
     * 界面对用户是否可见
     */
    protected var isVisible: Boolean? = false

    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    protected var isLoaded = false

    /**
     * 标志位，标志Fragment已经初始化完成
     */
    private var isPrepared: Boolean? = false

    protected var getCreateView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        getCreateView = inflater.inflate(initLayoutRes(), container, false)
        initViewInstanceState(savedInstanceState)
        return getCreateView
    }

    @Subscribe
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // argumentsParam is skipped entirely when no arguments Bundle was set.
        arguments?.run { argumentsParam(this) }
        initView(getCreateView!!)
        isPrepared = true
    }


    override fun onResume() {
        super.onResume()
        isCallResume = true
        // If no visibility hint was ever delivered, visibility falls back to whether the fragment
        // is hidden; otherwise the hint value is kept.
        if (!isCallUserVisibleHint) {
            isVisible = !isHidden
        }
        lazyVisible()
    }

    private var isCallResume = false
    override fun onPause() {
        super.onPause()

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting these flags means a view rebuilt after being destroyed loads its data again.
        isLoaded = false
        isVisible = false
        isCallUserVisibleHint = false
        isCallResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { RxApiCancelManager.cancelAll(it) }//只取消本页面的请求，别的页面的照常
        EventBus.getDefault().unregister(this)

    }

    private var isCallUserVisibleHint = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = isVisibleToUser
        Log.e("Fragment UserVisible", "UserVisibleHint = ${javaClass.simpleName}    isVisible = ${isVisible} ")
        isCallUserVisibleHint = true
        lazyVisible()

    }

    /**
     * fragment隐藏时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("Fragment HiddenChang", "onHiddenChanged = ${javaClass.simpleName}    isVisible = ${isVisible}  hidden = ${hidden}")
        isVisible = !hidden
        // Hiding clears isLoaded, so lazyLoad runs again each time the fragment is shown.
        if (!isVisible!!) {
            isLoaded = false//隐藏处理
        }
        lazyVisible()

    }

    /**
     * 只有当fragment显示才会加载数据
     */
    private fun lazyVisible() {
        // Example: a pager calls setUserVisibleHint(true) before onResume, while isCallResume is
        // still false, so nothing loads. onResume then passes all three checks, calls lazyLoad
        // once and sets isLoaded, so a later resume does not load again.
        if (isLoaded || !isVisible!! || !isCallResume) {
            onUnVisible()
            return
        }
        onVisible()
        isLoaded = true
    }

    /**
     * 用户可见时调用，实现懒加载逻辑
     */
    protected fun onVisible() {
        lazyLoad()
    }

    /**
     * 用户不可见时调用
     */
    protected fun onUnVisible() {

    }

    /**
     * 初始化ViewInstanceState（在 [onCreateView] 中调用）
     */
    protected abstract fun initViewInstanceState(savedInstanceState: Bundle?)

    /**
     * 获取activity传过来的参数
     */
    protected abstract fun argumentsParam(arguments: Bundle)

    /**
     * 设置文件布局
     */
    abstract fun initLayoutRes(): Int

    /**
     * 初始化View
     */
    protected abstract fun initView(view: View)

    /**
     * 模拟Lazy，初始化数据
     */
    protected abstract fun lazyLoad()

}
