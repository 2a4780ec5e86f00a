/*
 * Main screen that shows one of four fragments in a single container, switched by a bottom radio
 * group. Each tab change first hides every added fragment in one transaction. A second transaction
 * then adds the chosen fragment on first use or shows the existing one, so fragments are created
 * lazily and kept alive. Three tabs are refused while UserInfoUtil.isLoginStatus is true: the
 * login screen opens and the previous tab is checked again. The saved role decides whether the
 * publish controls are visible, both at start and whenever a role-switch event arrives.
 */
package com.dorvatra.acting_practice_100

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.BaseActivity
import com.dorvatra.acting_practice_100.been.bus.RoleSwitchTabChangeBus
import com.dorvatra.acting_practice_100.ui.activity.ReleaseAccountMainActivity
import com.dorvatra.acting_practice_100.ui.activity.login.SmsLoginActivity
import com.dorvatra.acting_practice_100.ui.fragment.HomeFragment
import com.dorvatra.acting_practice_100.ui.fragment.MeFragment
import com.dorvatra.acting_practice_100.ui.fragment.MsgFragment
import com.dorvatra.acting_practice_100.ui.fragment.OrderFragment
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity() {


    /**
     * Each fragment field stays null until its tab is first shown or a restored instance is picked
     * up; it is set in the same step that adds it to flContent.
     */
    private var homeFragment: HomeFragment? = null
    private var orderFragment: OrderFragment? = null

    private var meFragment: MeFragment? = null

    private var msgFragment: MsgFragment? = null
    /**
     * Holds 0 to 3 for selectTab(Int) and changes only when a tab is actually entered, so a
     * refused tab can fall back to it.
     */
    private var INDEX_TAB = 0                           //当前Tab的位置
    /**
     * Starts as -1, an id no button has, and is first set in initView; selectTab(Int) looks its
     * button up by this id.
     */
    private var rbCheckId = -1                          //TabId

    override fun initLayoutView(): Int {
        // The translucent status flag is set before the layout id is returned, so content can draw
        // under the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        return R.layout.activity_main
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        //重建后取回系统已恢复的Fragment，不再重复添加
        supportFragmentManager.fragments.forEach {
            // Matching by type fills the fields that initView and selectTab(Int) test for null, so
            // those methods show the restored fragment instead of adding a new one.
            when (it) {
                is HomeFragment -> homeFragment = it
                is OrderFragment -> orderFragment = it
                is MsgFragment -> msgFragment = it
                is MeFragment -> meFragment = it
            }
        }
    }

    override fun initView() {

        // Only installs the tab listener and selects nothing, so the home fragment is added
        // directly below.
        selectTab()

        // The stored role defaults to 1 when nothing was saved. For example, with no saved value
        // the event below carries "1" and the publish controls are hidden.
        ActingPracticeApp.instance().orderFragmentInit = MMKVUtil.mkv.decodeInt(Constant.APP_ROLE_CHANGE,1)

        val transaction = supportFragmentManager.beginTransaction()
        // The run receiver is unused; the block checks the field itself and either shows a
        // restored home fragment or adds a new one.
        homeFragment.run {
            if (homeFragment == null) {
                homeFragment = HomeFragment()
                transaction.add(R.id.flContent, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
        }

        // Records the home button as the checked one so later selectTab(Int) calls check it again;
        // INDEX_TAB keeps its initial 0 to match.
        rbCheckId = R.id.rbOrderReceiving

        transaction.commitAllowingStateLoss()

        // Calls the handler directly to apply the saved role once at start, without posting an
        // event.
        message(RoleSwitchTabChangeBus(ActingPracticeApp.instance().orderFragmentInit.toString()))

        val release = findViewById<AppCompatImageView>(R.id.ivRelease)
        release.onClick {
            startActivity<ReleaseAccountMainActivity>("isReleaseChoiceGame" to true)
        }
    }

    private fun hideFragments() {
        // Commits as its own transaction before selectTab(Int) opens the one that shows the
        // target; only fragments currently added are hidden.
        val transaction = supportFragmentManager.beginTransaction()
        homeFragment.run { if ((homeFragment != null) && homeFragment!!.isAdded) transaction.hide(homeFragment!!) }
        orderFragment.run { if ((orderFragment != null) && orderFragment!!.isAdded) transaction.hide(orderFragment!!) }
        meFragment.run { if ((meFragment != null) && meFragment!!.isAdded) transaction.hide(meFragment!!) }
        msgFragment.run { if ((msgFragment != null) && msgFragment!!.isAdded) transaction.hide(msgFragment!!) }


        transaction.commitAllowingStateLoss()
    }


    private fun selectTab() {
        val rgTab = findViewById<RadioGroup>(R.id.rgTab)

        // Tab ids map to INDEX_TAB 0 for receiving, 1 for order, 2 for msg and 3 for me; publish
        // has no index and never becomes the current tab.
        rgTab.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rbOrderReceiving -> {
                    rbCheckId = R.id.rbOrderReceiving
                    INDEX_TAB = 0
                    selectTab(0)
                }
                R.id.rbOrder -> {
                    // While isLoginStatus is true the tab is not entered. The login screen opens
                    // and selectTab(INDEX_TAB) checks the previous button again, which fires this
                    // listener once more for that id and selects the same tab again.
                    if (UserInfoUtil.isLoginStatus) {
                        startActivity<SmsLoginActivity>()
                        selectTab(INDEX_TAB)
                        return@setOnCheckedChangeListener
                    }
                    rbCheckId = R.id.rbOrder
                    INDEX_TAB = 1
                    selectTab(1)
                }
                R.id.rbPublish -> {
                    if (UserInfoUtil.isLoginStatus) {
                        startActivity<SmsLoginActivity>()
                        selectTab(INDEX_TAB)
                        return@setOnCheckedChangeListener
                    }

                    // Checks the previous button again so the publish button never stays checked,
                    // then opens the release screen with the game-choice flag.
                    selectTab(INDEX_TAB)
                    startActivity<ReleaseAccountMainActivity>("isReleaseChoiceGame" to true)

                }
                R.id.rbMsg -> {
                    if (UserInfoUtil.isLoginStatus) {
                        startActivity<SmsLoginActivity>()
                        selectTab(INDEX_TAB)
                        return@setOnCheckedChangeListener
                    }
                    rbCheckId = R.id.rbMsg
                    INDEX_TAB = 2
                    selectTab(2)
                    return@setOnCheckedChangeListener
                }
                R.id.rbMe -> {
                    rbCheckId = R.id.rbMe
                    INDEX_TAB = 3
                    selectTab(3)
                    return@setOnCheckedChangeListener
                }
                else -> {
                    return@setOnCheckedChangeListener
                }
            }
        }
    }

    private fun selectTab(indexTab: Int) {
        hideFragments()
        val transaction = supportFragmentManager.beginTransaction()
        // The button comes from rbCheckId rather than indexTab, so callers set rbCheckId first;
        // after a refused tab it still holds the previous button's id.
        val rdBtn = find<RadioButton>(rbCheckId)
        rdBtn.isChecked = true
        // An index outside 0 to 3 adds nothing, which leaves every fragment hidden by
        // hideFragments.
        when (indexTab) {
            0 -> {
                homeFragment.run {
                    if (homeFragment == null) {
                        homeFragment = HomeFragment()
                        transaction.add(R.id.flContent, homeFragment!!)
                    } else {
                        transaction.show(homeFragment!!)
                    }
                }
            }
            1 -> {
                orderFragment.run {
                    if (orderFragment == null) {
                        orderFragment = OrderFragment()
                        transaction.add(R.id.flContent, orderFragment!!)
                    } else {
                        transaction.show(orderFragment!!)
                    }
                }
            }
            2 -> {
                msgFragment.run {
                    if (msgFragment == null) {
                        msgFragment = MsgFragment()
                        transaction.add(R.id.flContent, msgFragment!!)
                    } else {
                        transaction.show(msgFragment!!)
                    }
                }
            }
            3 -> {
                meFragment.run {
                    if (meFragment == null) {
                        meFragment = MeFragment()
                        transaction.add(R.id.flContent, meFragment!!)
                    } else {
                        transaction.show(meFragment!!)
                    }
                }
            }
        }

        // commitAllowingStateLoss does not throw when called after the state is saved, but the
        // change can be lost if the activity is then restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 监听角色切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: RoleSwitchTabChangeBus) {

        // Only the exact string "1" hides the publish tab and the floating release button; any
        // other role value shows both.
        if (event.role == "1") { //玩家
            findViewById<RadioButton>(R.id.rbPublish).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivRelease).visibility = View.GONE
        } else { //陪练
            findViewById<RadioButton>(R.id.rbPublish).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivRelease).visibility = View.VISIBLE
        }
    }
}
