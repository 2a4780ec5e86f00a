/*
 * Shows one of two role-specific child fragments inside flMeContent, choosing by the
 * orderFragmentInit flag on the application singleton. When the view is built, initView reuses any
 * children the child FragmentManager restored and only adds the child for the current role if none
 * exists. Each of the two EventBus switch handlers writes the new role into that shared flag and
 * into MMKV under APP_ROLE_CHANGE. It then hides the other child and shows or adds the target,
 * with fade animations, all in one transaction. lazyLoad only broadcasts a MeInfoRefreshBus.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment

import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.IssuerFragmentSwitchBus
import com.dorvatra.acting_practice_100.been.bus.MeInfoRefreshBus
import com.dorvatra.acting_practice_100.been.bus.OrderReceiverFragmentSwitchBus
import com.dorvatra.acting_practice_100.been.json.MeInfoBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MePresenter
import com.dorvatra.acting_practice_100.mvp.view.MeView
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseMvpFragment<MeView, MePresenter>(), MeView {

    /**
     * Null until initView finds a restored instance or a switch event creates one; once set, it is
     * shown and hidden rather than added again.
     */
    private var orderReceiveFragment: OrderReceiveFragment? = null

    private var issuerFragment: IssuerFragment? = null

    /**
     * Filled in initView from MMKV; an absent key leaves it as an empty string because
     * decodeString can return null.
     */
    private var userId = ""

    override fun initLayoutRes(): Int = R.layout.fragment_me

    override fun lazyLoad() {
        // This fragment doesn't subscribe to MeInfoRefreshBus itself, so the post only reaches
        // other subscribers.
        EventBus.getDefault().post(MeInfoRefreshBus())
    }

    override fun createPresenter(): MePresenter = MePresenter()

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View) {
        super.initView(view)
        userId = MMKVUtil.mKV.decodeString(Constant.USER_ID) ?: ""
        //视图重建（如旋转屏幕）时，childFragmentManager 已恢复之前的子Fragment，沿用它们
        orderReceiveFragment = childFragmentManager.fragments.filterIsInstance<OrderReceiveFragment>().firstOrNull()
        issuerFragment = childFragmentManager.fragments.filterIsInstance<IssuerFragment>().firstOrNull()
        // 1 = order receiver role, anything else = issuer role
        if (ActingPracticeApp.instance().orderFragmentInit == 1) {
            // Adding only when nothing was found keeps at most one instance of each child type
            // from initView.
            if (orderReceiveFragment == null) {
                orderReceiveFragment = OrderReceiveFragment()
                // commitAllowingStateLoss lets the commit run even after the host saved its state,
                // at the cost that such a transaction may not be restored.
                childFragmentManager.beginTransaction()
                    .add(R.id.flMeContent, orderReceiveFragment!!).commitAllowingStateLoss()
            }
        } else {
            if (issuerFragment == null) {
                issuerFragment = IssuerFragment()
                childFragmentManager.beginTransaction()
                    .add(R.id.flMeContent, issuerFragment!!).commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun setAccountBalanceView(accountBalance: Double) {

    }

    override fun setMeInfoBeenView(been: MeInfoBeen) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: OrderReceiverFragmentSwitchBus) {
        // Role 1 is written both in memory and in MMKV, so other readers of either source see the
        // same role.
        ActingPracticeApp.instance().orderFragmentInit = 1
        MMKVUtil.mKV.encode(Constant.APP_ROLE_CHANGE, 1)
        val transaction = childFragmentManager.beginTransaction()
        // Animations apply only to operations added after this call, so it must come before the
        // hide/show/add below.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        // hide needs a fragment attached to this manager; the issuer child may be null or not yet
        // added if the screen started in the receiver role.
        if (issuerFragment != null && issuerFragment!!.isAdded) {
            transaction.hide(issuerFragment!!)
        }

        // Example: starting as issuer, the first receiver event hides the issuer and adds a new
        // receiver child. A later issuer event hides the receiver and shows the existing issuer.
        // The next receiver event shows the kept receiver instead of adding a second one.
        if (orderReceiveFragment == null) {
            orderReceiveFragment = OrderReceiveFragment()
            transaction.add(R.id.flMeContent, orderReceiveFragment!!)
        } else {
            transaction.show(orderReceiveFragment!!)
        }

        transaction.commitAllowingStateLoss()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: IssuerFragmentSwitchBus) {
        // Mirror of the receiver handler with role 2; the same flag and MMKV key are overwritten.
        ActingPracticeApp.instance().orderFragmentInit = 2
        MMKVUtil.mKV.encode(Constant.APP_ROLE_CHANGE, 2)
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        if (orderReceiveFragment != null && orderReceiveFragment!!.isAdded) {
            transaction.hide(orderReceiveFragment!!)
        }

        if (issuerFragment == null) {
            issuerFragment = IssuerFragment()
            transaction.add(R.id.flMeContent, issuerFragment!!)
        } else {
            transaction.show(issuerFragment!!)
        }

        transaction.commitAllowingStateLoss()
    }

}
