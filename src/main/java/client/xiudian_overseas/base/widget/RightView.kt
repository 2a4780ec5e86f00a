/*
 * Inflates a row layout into this FrameLayout and fills its text and left icon from XML attributes
 * once, during construction. initView looks up the child views first, then typeRight reads the
 * RightView attributes into them and recycles the array. No method changes the row afterwards.
 */
package client.xiudian_overseas.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import client.xiudian_overseas.base.R

class RightView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * 布局
     */
    private lateinit var rightView: View

    /**
     * 右边布局
     */
    private lateinit var relativeRight: RelativeLayout

    /**
     * 线右边显示内容
     */
    private lateinit var tvLineTitle: TextView

    /**
     * 线左边显示图标
     */
    private lateinit var ivLeftImage: ImageView

    /**
     * title显示内容
     */
    private var rightStrTitle: String? = ""

    /**
     * 当前布局左边显示图片
     */
    private var iconLeft: Int = -1



    init {
        initView()
    }

    private fun initView() {

        // With this as root, the layout is attached to this view, and rightView is this
        // FrameLayout itself.
        rightView = LayoutInflater.from(context).inflate(R.layout.common_right, this)
        relativeRight = rightView.findViewById(R.id.relativeRight)
        tvLineTitle = rightView.findViewById(R.id.tvLineTitle)
        ivLeftImage = rightView.findViewById(R.id.ivLeftImage)
        typeRight()
    }

    private fun typeRight() {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightView)
        rightStrTitle = typedArray.getString(R.styleable.RightView_lineTitle)
        iconLeft = typedArray.getResourceId(R.styleable.RightView_ivLeftIcon, -1)
        // A missing or empty lineTitle leaves the text empty, because TextUtils.isEmpty treats
        // null and "" alike.
        tvLineTitle.text = if (!TextUtils.isEmpty(rightStrTitle)) rightStrTitle else ""
        ivLeftImage.setImageResource(iconLeft)
        // The typed array is recycled only after every value has been read, since it must not be
        // used once recycled.
        typedArray.recycle()
    }


}
