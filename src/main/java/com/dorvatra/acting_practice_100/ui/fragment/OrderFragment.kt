/*
 * Switches the order screen between two child list fragments in flOrderContent and sets the title
 * text to match the active role. initView reuses children already restored by the child
 * FragmentManager and adds only the child for the current orderFragmentInit value when none is
 * present. The two EventBus handlers hide the other child and show or add the target with fade
 * animations. This class reads the shared role flag but never writes it or MMKV, so the switch
 * events alone change what it shows.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment

import com.dorvatra.acting_practice_100.ActingPracticeApp
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.IssuerFragmentSwitchBus
import com.dorvatra.acting_practice_100.been.bus.OrderReceiverFragmentSwitchBus
import com.dorvatra.acting_practice_100.mvp.presenter.OrderPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseMvpFragment<OrderView, OrderPresenter>() {

    /**
     * Null until found among restored children or created by initView or a switch event, then kept
     * for later show/hide.
     */
    private var orderReceiveFragment: OrderToOrderReceiveFragment? = null

    private var issuerFragment: OrderToIssuerFragment? = null

    override fun initLayoutRes(): Int = R.layout.fragment_order

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun lazyLoad() {

    }

    override fun createPresenter(): OrderPresenter = OrderPresenter()

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun initView(view: View) {
        super.initView(view)
        //视图重建（如旋转屏幕）时，childFragmentManager 已恢复之前的子Fragment，沿用它们
        orderReceiveFragment = childFragmentManager.fragments.filterIsInstance<OrderToOrderReceiveFragment>().firstOrNull()
        issuerFragment = childFragmentManager.fragments.filterIsInstance<OrderToIssuerFragment>().firstOrNull()

        // A value of 1 selects the receiver title and child; any other value selects the issuer
        // ones.
        if (ActingPracticeApp.instance().orderFragmentInit == 1) {
            // The title is set before the child check, so it also matches when a restored child is
            // reused.
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderTitle).text = "接手的单"
            if (orderReceiveFragment == null) {
                orderReceiveFragment = OrderToOrderReceiveFragment()
                childFragmentManager.beginTransaction()
                    .add(R.id.flOrderContent, orderReceiveFragment!!).commitAllowingStateLoss()
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderTitle).text = "发布的单"
            if (issuerFragment == null) {
                issuerFragment = OrderToIssuerFragment()
                childFragmentManager.beginTransaction()
                    .add(R.id.flOrderContent, issuerFragment!!).commitAllowingStateLoss()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: OrderReceiverFragmentSwitchBus) {
        // requireView throws if the event arrives while this fragment has no view, so the title
        // update assumes an attached view.
        requireView().findViewById<AppCompatTextView>(R.id.tvOrderTitle).text = "接手的单"
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        // Only an issuer child that has been added can be hidden; it may be null if the screen
        // started in the receiver role.
        if (issuerFragment != null && issuerFragment!!.isAdded) {
            transaction.hide(issuerFragment!!)
        }

        // The first switch adds the receiver child and later switches only show it, so the
        // container holds at most one instance per type from these handlers.
        if (orderReceiveFragment == null) {
            orderReceiveFragment = OrderToOrderReceiveFragment()
            transaction.add(R.id.flOrderContent, orderReceiveFragment!!)
        } else {
            transaction.show(orderReceiveFragment!!)
        }

        transaction.commitAllowingStateLoss()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: IssuerFragmentSwitchBus) {
        // Mirror of the receiver handler: the title is swapped and the issuer child is shown or
        // added.
        requireView().findViewById<AppCompatTextView>(R.id.tvOrderTitle).text = "发布的单"
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        if (orderReceiveFragment != null && orderReceiveFragment!!.isAdded) {
            transaction.hide(orderReceiveFragment!!)
        }

        if (issuerFragment == null) {
            issuerFragment = OrderToIssuerFragment()
            transaction.add(R.id.flOrderContent, issuerFragment!!)
        } else {
            transaction.show(issuerFragment!!)
        }

        transaction.commitAllowingStateLoss()
    }
}
