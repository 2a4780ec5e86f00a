/*
 * Renders one onboarding page whose background image, title image and description are chosen by
 * the "GuidePage" argument, one of the strings "0" to "3". argumentsParam must store that value
 * before initView runs. Any other value, including the empty default when the argument is missing,
 * leaves the layout's own content untouched.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import client.xiudian_overseas.base.ui.BaseFragment

import com.dorvatra.acting_practice_100.R

class GuideFragment : BaseFragment() {

    private var guidePageIndex = ""

    override fun initLayoutRes(): Int {
        return R.layout.fragment_guide_one
    }

    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("GuidePage")) {
            guidePageIndex = arguments.getString("GuidePage", "")
        }
    }

    /**
     * Nothing is restored from saved state; the page is rebuilt from its arguments each time.
     */
    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View) {
        // Each branch uses getView() with !!, so the fragment's root view and all three ids must
        // already exist here, or a NullPointerException is thrown.
        when (guidePageIndex) {
            "0" -> {
                // Page "0" uses the first image set; pages "1" to "3" follow the same three-step
                // pattern with the next set each.
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTopBg)!!.setImageResource(R.drawable.icon_guide_one_bg)
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTitle)!!.setImageResource(R.drawable.icon_guide_one_title)
                getView()?.findViewById<AppCompatTextView>(R.id.tvGuideDesc)!!.text = "专业平台担保，账号加密，安全无忧，保障每一位用户的资金和权益。"
            }

            "1" -> {
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTopBg)!!.setImageResource(R.drawable.icon_guide_two_bg)
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTitle)!!.setImageResource(R.drawable.icon_guide_two_title)
                getView()?.findViewById<AppCompatTextView>(R.id.tvGuideDesc)!!.text = "涉及各类型游戏，海量优质订单，商家稳定发单，价格透明。"
            }

            "2" -> {
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTopBg)!!.setImageResource(R.drawable.icon_guide_three_bg)
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTitle)!!.setImageResource(R.drawable.icon_guide_three_title)
                getView()?.findViewById<AppCompatTextView>(R.id.tvGuideDesc)!!.text = "订单状态同步跟进，随时查询进度，代练实时沟通，交流便捷，更加放心。"
            }

            "3" -> {
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTopBg)!!.setImageResource(R.drawable.icon_guide_four_bg)
                getView()?.findViewById<AppCompatImageView>(R.id.ivGuideTitle)!!.setImageResource(R.drawable.icon_guide_four_title)
                getView()?.findViewById<AppCompatTextView>(R.id.tvGuideDesc)!!.text = "根据您的需要选择一个功能角色，选择进入后仍然可以在APP内更改角色"
            }
        }
    }

    /**
     * Nothing is loaded lazily; all content is set synchronously in initView.
     */
    override fun lazyLoad() {
    }
}
