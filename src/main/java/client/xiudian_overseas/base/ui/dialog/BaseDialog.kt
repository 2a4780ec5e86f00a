/*
 * Fixes the setup order: onCreate sets the layout from initDialogLayout before initView runs, so
 * views can be looked up there. EventBus registration follows visibility. onStart registers only
 * when the concrete class, or a superclass below BaseDialog, declares a @Subscribe method, and
 * onStop unregisters whenever the dialog is registered. The initLocation helpers change window
 * gravity, size and offset.
 */
package client.xiudian_overseas.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Dialog封装基类：onCreate 中设置布局 [initDialogLayout] 后调用 [initView]；
 * 子类有 @Subscribe 方法时，显示期间注册 EventBus
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    protected val mContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initDialogLayout())
        initView()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a reshown dialog from registering twice, which EventBus
        // rejects with an exception.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 设置布局
     */
    abstract fun initDialogLayout(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 设置弹窗位置：宽度铺满，高度自适应
     */
    protected fun initLocation(gravity: Int) {
        val window = window ?: return
        window.setGravity(gravity)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    /**
     * 设置弹窗位置与偏移：宽度自适应，高度为 [size]（-1 为铺满）
     */
    protected fun initLocation(gravity: Int, x: Int, y: Int, size: Int) {
        val window = window ?: return
        window.setGravity(gravity)
        val lp = window.attributes
        lp.x = x
        lp.y = y
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = size
        window.attributes = lp
    }

    /**
     * 子类（含父类）是否声明了 @Subscribe 方法
     */
    private fun hasSubscriber(): Boolean {
        var clazz: Class<*>? = javaClass
        // The walk stops at BaseDialog, so its own methods and the platform Dialog's methods are
        // not scanned. Without this check, EventBus throws when asked to register a class with no
        // @Subscribe method.
        while (clazz != null && clazz != BaseDialog::class.java) {
            if (clazz.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                return true
            }
            clazz = clazz.superclass
        }
        return false
    }
}
