/*
 * Builds a top navigation bar by inflating a shared layout into this FrameLayout, then reads XML
 * attributes to fill in the title, the right-hand text, up to two right icons and whether the back
 * button shows. Construction runs inflation, view lookup and attribute reading in that order,
 * because attribute handling writes straight into the looked-up views. After that, the public
 * methods change text, color, icons and visibility, and attach click callbacks to the right text,
 * the right icons and the back button. By default the back button calls onBackPressed on the
 * context cast to Activity.
 */
package client.xiudian_overseas.base.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.ext.onClick

class NavigationBarView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {



    /**
     * 布局R.layout.common_navbar_view
     */
    private  lateinit var navView: View

    /**
     * 右边字体View
     */
    private lateinit var tvRight: TextView

    /**
     * 标题字体View
     */
    private lateinit var tvTitle: TextView


    /**
     * First right icon; it is shown from XML only when both ivRightIsVisibility and ivRightIcon
     * are set, and callers can reach it through getIvRight.
     */
    private lateinit var ivRight: AppCompatImageView

    /**
     * Second right icon, shown under the same two-attribute rule as ivRight, using
     * ivRightTwoIsVisibility and ivRightTwoIcon.
     */
    private lateinit var ivRightTwo: ImageView

    /**
     * 左边按钮View
     */
    internal lateinit var ivBack: ImageView


    /**
     * 标题字体内容
     */
    private var title: String? = ""

    /**
     *  右边字体内容
     */
    private var rightTitle: String? = ""


    /**
     * 右侧ICON图标资源
     */
    private var ivRightIcon = -1

    /**
     * 右侧第二个ICON图标资源
     */
    private var ivRightTwoIcon = -1


    /**
     *  是否填入ICon进行显示
     */
    private var ivRightIsVisibility = false

    /**
     *  第二个是否填入icon进行显示
     */
    private var ivRightTwoIsVisibility = false

    /**
     * 返回按钮是否隐藏
     */
    private var isGoneBack = false


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the defaults
     * above are set first and then overwritten by typeAttr; a field moved below this block would
     * reset the attribute value read here.
     */
    init {
        initView()
    }


    /**
     * With a non-null root, inflate attaches the layout to this view and returns the root, so
     * navView is this FrameLayout and the lookups below search its new children.
     */
    private fun initView() {
        // 获取布局
        navView =
            LayoutInflater.from(context).inflate(R.layout.common_navbar_view, this)
        // These lookups must finish before typeAttr, which writes text, images and visibility into
        // these views.
        tvRight = navView.findViewById(R.id.tvRight)
        ivBack = navView.findViewById(R.id.ivBack)
        tvTitle = navView.findViewById(R.id.tvTitle)
        ivRight = navView.findViewById(R.id.ivRight)
        ivRightTwo = navView.findViewById(R.id.ivRightTwo)
        // 属性选择器
        typeAttr()
        // 返回按钮点击关闭页面
        ivBack.onClick {

            (context as Activity).onBackPressed()
        }
    }


    /**
     * 自定义attr属性设置
     */
    private fun typeAttr() {

        // Each getter below falls back to its given default when the attribute is absent: null for
        // strings, false for booleans and -1 for resource ids.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NavigationBarView)

        title = typedArray.getString(R.styleable.NavigationBarView_title)
        rightTitle = typedArray.getString(R.styleable.NavigationBarView_rightTitle)
        isGoneBack = typedArray.getBoolean(R.styleable.NavigationBarView_isGoneBack, false)
        ivRightIcon = typedArray.getResourceId(R.styleable.NavigationBarView_ivRightIcon, -1)
        ivRightTwoIcon = typedArray.getResourceId(R.styleable.NavigationBarView_ivRightIconTwo, -1)
        ivRightIsVisibility =
            typedArray.getBoolean(R.styleable.NavigationBarView_ivRightIsVisibility, false)
        ivRightTwoIsVisibility =
            typedArray.getBoolean(R.styleable.NavigationBarView_ivRightTwoIsVisibility, false)
        // TextUtils.isEmpty treats null and "" alike, so a missing attribute shows empty text
        // rather than failing.
        tvRight.text = if (!TextUtils.isEmpty(rightTitle)) rightTitle else ""
        tvTitle.text = if (!TextUtils.isEmpty(title)) title else ""
        ivBack.visibility = if (isGoneBack) View.GONE else View.VISIBLE

        // Resource ids are positive, so -1 means no icon was given; for example,
        // ivRightIsVisibility true with no ivRightIcon leaves the icon GONE, and so does an icon
        // with the flag false.
        if (ivRightIsVisibility && ivRightIcon > -1) {
            ivRight.setImageResource(ivRightIcon)
            ivRight.visibility = View.VISIBLE
        } else {
            ivRight.visibility = View.GONE
        }

        if (ivRightTwoIsVisibility && ivRightTwoIcon > -1) {
            ivRightTwo.setImageResource(ivRightTwoIcon)
            ivRightTwo.visibility = View.VISIBLE
        } else {
            ivRightTwo.visibility = View.GONE
        }

        // 一定要回收
        typedArray.recycle()
    }


    /**
     * 右边字体点击事件
     */
    fun setINavRightOnClick(iNavRightOnClick: () -> Unit) {
        tvRight.onClick {
            iNavRightOnClick()
        }
    }


    /**
     * 右边图标点击事件
     */
    fun setINavRightIconOnClick(iNavRightOnClick: () -> Unit) {
        // setOnClickListener replaces any earlier listener, so this method and the
        // iNavRightIconOnClick property overwrite each other on ivRight, and the last call wins.
        ivRight.setOnClickListener {
            iNavRightOnClick()
        }
    }

    /**
     * 右边字体点击事件（属性写法）
     */
    @set:JvmName("assignINavRightOnClick")
    var iNavRightOnClick: (() -> Unit)? = null
        set(value) {
            // The setter is renamed for the JVM because its default name would give it the same
            // signature as setINavRightOnClick above; the field keeps the callback so the getter
            // returns it.
            field = value
            tvRight.onClick { value?.invoke() }
        }

    /**
     * 右边图标点击事件（属性写法）
     */
    @set:JvmName("assignINavRightIconOnClick")
    var iNavRightIconOnClick: (() -> Unit)? = null
        set(value) {
            field = value
            // Assigning null still installs a listener, but that listener does nothing when
            // clicked.
            ivRight.setOnClickListener { value?.invoke() }
        }

    /**
     * Returned as ImageView so callers can change the icon or its state directly.
     */
    fun getIvRight(): ImageView {
        return ivRight
    }

    /**
     * 右边第二个ICON
     */
    fun setNavRightTwoIconOnClick(iNavRightTwoOnClick: () -> Unit) {
        // This is the only way to react to taps on the second right icon.
        ivRightTwo.onClick {
            iNavRightTwoOnClick()
        }
    }

    /**
     * 修改标题
     */
    fun modifyTitle(title: String) {
        // Keeps the title field in step with what tvTitle shows.
        this.title = title
        tvTitle.text = title
    }

    /**
     * 修改右侧文字
     */
    fun modifyRightTitle(rightTitle: String) {
        this.rightTitle = rightTitle
        tvRight.text = rightTitle
    }

    /**
     * 修改右侧文字和文字颜色
     */
    fun modifyRightTitleColor(rightTitle: String, colorInt: Int) {
        this.rightTitle = rightTitle
        tvRight.text = rightTitle
        tvRight.setTextColor(colorInt)
    }

    /**
     * 修改右侧文字和文字颜色和可不可点击
     */
    fun modifyRightTitleColorEnable(rightTitle: String, colorInt: Int, enable: Boolean) {
        // Disabling also stops the text from being clicked; the color is set separately, so the
        // caller chooses how the disabled state looks.
        this.rightTitle = rightTitle
        tvRight.text = rightTitle
        tvRight.isEnabled = enable
        tvRight.isFocusable = enable
        tvRight.setTextColor(colorInt)
    }


    /**
     * 修改最右侧ICON
     */
    fun modifyRightIcon(res: Int) {
        // Shows the icon whatever ivRightIsVisibility was in XML, and leaves the ivRightIcon field
        // unchanged.
        ivRight.setImageResource(res)
        ivRight.visibility = View.VISIBLE
    }


    /**
     * 设置返回的GONE
     */
    fun setGoneBack(isGone: Boolean) {
        // Changes only the view; the isGoneBack field keeps the value read from XML.
        ivBack.visibility = if (isGone) View.GONE else View.VISIBLE
    }


    /**
     * 修改返回的ICON
     */
    fun modifyBackImageIcon(icon: Int) {
        ivBack.setImageResource(icon)
    }


    /**
     * 修改返回的ICON点击事件
     */
    fun modifyBackOnClick(onClick: (View) -> Unit) {
        // The callback receives ivBack as its view argument; it is attached through onClick, the
        // same way as the default onBackPressed handler in initView.
        ivBack.onClick {
            onClick(ivBack)
        }
    }

}
