/*
 * Builds a two-page home screen whose ViewPager holds two instances of the same training list
 * fragment, told apart by a tag type argument of "1" or "2". Clicking either header text view
 * switches pages, and a page-change listener slides a background highlight and swaps the header
 * colors to follow the page. The search icon opens the search screen with the current page's tag
 * type and the game id most recently set by message, which stays empty until an event arrives.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ext.onClickEnable
import client.xiudian_overseas.base.ui.adapter.BasePagerAdapter
import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment
import client.xiudian_overseas.base.util.CommonUtil

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.HomeGameIdBus
import com.dorvatra.acting_practice_100.mvp.presenter.HomePresenter
import com.dorvatra.acting_practice_100.mvp.view.HomeView
import com.dorvatra.acting_practice_100.ui.activity.SearchActivity

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页
 */
class HomeFragment : BaseMvpFragment<HomeView, HomePresenter>(),HomeView {

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pageAdapter: BasePagerAdapter

    /** 页卡 Fragment 列表 */
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Page titles, kept in the same order as fragmentList so index 0 pairs with the tag type "1"
     * fragment.
     */
    private val title: MutableList<String> = ArrayList()

    /**
     * Passed unchanged to the search screen, so it is sent empty if no HomeGameIdBus has been
     * received.
     */
    private var gameId: String = ""

    override fun argumentsParam(arguments: Bundle){

    }

    override fun initLayoutRes(): Int{
        return R.layout.fragment_home
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun lazyLoad() {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View) {
        super.initView(view)

        val screenWidthInPx = CommonUtil.getScreenWidthInPx(requireContext())
        // Slider width is half of the screen width minus 153dp; e.g. a 1080px screen at 3x density
        // gives (1080 - 459) / 2 = 310px.
        val pageWidth = (screenWidthInPx - CommonUtil.dip2px(requireContext(),153f))/2
        val params = FrameLayout.LayoutParams(pageWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        llBgSlider.layoutParams = params

        onClickEnable(tvSubstituteTraining){
            vpTrainingContent.currentItem = 0
        }

        onClickEnable(tvAccompanyPractice){
            vpTrainingContent.currentItem = 1
        }

        onClick(ivSearch){
            // TagType is the zero-based page index plus one, so page 0 sends "1" and page 1 sends
            // "2", matching the fragments' tag type arguments.
            startActivity<SearchActivity>("TagType" to "${vpTrainingContent.currentItem+1}","GameId" to gameId)
        }

        title.add("代练")
        title.add("陪练")

        SubstituteTrainingFragment().let {
            val bundle = Bundle()
            bundle.putString("SubstituteTrainingTagType","1")
            it.arguments = bundle
            fragmentList.add(it)
        }

        SubstituteTrainingFragment().let {
            val bundle = Bundle()
            bundle.putString("SubstituteTrainingTagType","2")
            it.arguments = bundle
            fragmentList.add(it)
        }

        pageAdapter = BasePagerAdapter(childFragmentManager,fragmentList,title)
        vpTrainingContent.adapter = pageAdapter
        // The limit equals the page count, so neither of the two pages is destroyed while swiping
        // between them.
        vpTrainingContent.offscreenPageLimit = fragmentList.size
        vpTrainingContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset != 0F) {
                    // The slider moves by a fraction of a page width; e.g. position 0, offset 0.5
                    // and pageWidth 310 give a translation of 155px.
                    llBgSlider.translationX = position * pageWidth + (pageWidth * positionOffset)
                } else {
                    llBgSlider.translationX = (position * pageWidth).toFloat()
                }
            }

            // Page 0 shows the first header in white and the second in dark gray; page 1 reverses
            // them.
            override fun onPageSelected(position: Int) {
                // 选中页改变后更新标题颜色
                if (position == 0) {
                    tvSubstituteTraining.setTextColor(Color.parseColor("#ffffff"))
                    tvAccompanyPractice.setTextColor(Color.parseColor("#212121"))
                } else if(position == 1){
                    tvSubstituteTraining.setTextColor(Color.parseColor("#212121"))
                    tvAccompanyPractice.setTextColor(Color.parseColor("#ffffff"))
                } else if(position == 2){
                    tvSubstituteTraining.setTextColor(Color.parseColor("#212121"))
                    tvAccompanyPractice.setTextColor(Color.parseColor("#212121"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Delivered on the main thread, the same thread the search click handler reads gameId on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: HomeGameIdBus) {
        gameId = event.gameId
    }
}
