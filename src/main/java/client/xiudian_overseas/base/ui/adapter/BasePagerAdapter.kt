/*
 * Serves a fixed list of fragments to a ViewPager by position, and the fragment list gives the
 * page count. Titles are looked up by the same index, and a missing title yields null, so the
 * title list may be shorter than the fragment list.
 */
package client.xiudian_overseas.base.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的 Fragment 适配器（带标题，供 TabLayout 使用）。
 * 用旧的构造方式（setUserVisibleHint），BaseFragment 的懒加载依赖它。
 */
@Suppress("DEPRECATION")
class BasePagerAdapter(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
