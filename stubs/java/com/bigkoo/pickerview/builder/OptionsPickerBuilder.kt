/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.OptionsPickerBuilder), which no registry serves here:
 * collects the picker's layout and listeners and builds the picker.
 */
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(
    private val context: Context,
    private val selectListener: OnOptionsSelectListener
) {
    private var layoutRes = 0
    private var customListener: CustomListener? = null
    private var changeListener: OnOptionsSelectChangeListener? = null

    /** 选择器使用调用方的布局 res，加载后交给 listener 设置其中的按钮 */
    fun setLayoutRes(res: Int, listener: CustomListener): OptionsPickerBuilder {
        layoutRes = res
        customListener = listener
        return this
    }

    /** 选中项变化时的回调 */
    fun setOptionsSelectChangeListener(listener: OnOptionsSelectChangeListener): OptionsPickerBuilder {
        changeListener = listener
        return this
    }

    fun <T> build(): OptionsPickerView<T> =
        OptionsPickerView(context, layoutRes, customListener, changeListener, selectListener)
}
