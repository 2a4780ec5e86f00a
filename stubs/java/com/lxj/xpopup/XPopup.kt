/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.XPopup), which no registry serves here:
 * the builder that collects the popup options and hands them to a custom popup view.
 */
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class XPopup private constructor() {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private val popupInfo = PopupInfo()

        /** 依附的 View：弹窗显示在它的下方 */
        fun atView(view: View): Builder {
            popupInfo.atView = view
            return this
        }

        /** 点击内容以外的区域时是否关闭弹窗 */
        fun autoDismiss(autoDismiss: Boolean): Builder {
            popupInfo.autoDismiss = autoDismiss
            return this
        }

        /** true：弹窗加在整个窗口（DecorView）上；false：加在 activity 的内容区上 */
        fun isViewMode(isViewMode: Boolean): Builder {
            popupInfo.isViewMode = isViewMode
            return this
        }

        /** 是否在弹窗内容外画半透明阴影 */
        fun hasShadowBg(hasShadowBg: Boolean): Builder {
            popupInfo.hasShadowBg = hasShadowBg
            return this
        }

        /** 把选项交给 popupView 并返回它，由调用方 show() */
        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = popupInfo
            return popupView
        }
    }
}
