/*
 * Shows the issuer-side "me" page. It reads the stored user id, switches between a login entry and
 * a profile header, sends taps to other screens, and fills the counters and balance that the
 * presenter returns. initView reads the id from MMKV and wires the click listeners. onResume reads
 * the id again and looks up the cached UserInfoDb row to choose the visible views and load the
 * avatar. lazyLoad and the MeInfoRefreshBus handler call MePresenter.userCenter with "2" only when
 * an id is present, and the presenter answers through setAccountBalanceView and setMeInfoBeenView.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment

import com.bumptech.glide.Glide
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.MeInfoRefreshBus
import com.dorvatra.acting_practice_100.been.json.MeInfoBeen
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb
import com.dorvatra.acting_practice_100.mvp.presenter.MePresenter
import com.dorvatra.acting_practice_100.mvp.view.MeView
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.login.SmsLoginActivity
import com.dorvatra.acting_practice_100.ui.activity.order.ProblemOrderProActivity
import com.dorvatra.acting_practice_100.ui.activity.use.BlackListManagementActivity
import com.dorvatra.acting_practice_100.ui.activity.use.IssuerBrowseRecordsActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAccountActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAttentionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SuggestionActivity
import com.dorvatra.acting_practice_100.been.bus.OrderReceiverFragmentSwitchBus
import com.dorvatra.acting_practice_100.been.bus.RoleSwitchTabChangeBus
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil

import kotlinx.android.synthetic.main.fragment_me_issuer.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 发单方Fragment
 */
class IssuerFragment : BaseMvpFragment<MeView, MePresenter>(), MeView {

    /**
     * An empty string means no stored user, and both server requests below are skipped while it
     * stays empty.
     */
    private var userId: String = ""

    /**
     * The base class calls this to build the presenter whose results come back through the MeView
     * callbacks.
     */
    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun initLayoutRes(): Int {
        return R.layout.fragment_me_issuer
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View) {
        super.initView(view)

        // decodeString can return null when the key is absent, so the elvis turns that into "" and
        // keeps userId non-null.
        this.userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""

        //登录
        llMeLogin.onClick {
            startActivity<SmsLoginActivity>()
        }

        //浏览记录
        rlIssuerBrowseRecords.onClick {
            // Each guarded entry opens its screen only when isLoginStatus() returns false. When it
            // returns true, the toast is shown and the lambda returns early without starting
            // anything.
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<IssuerBrowseRecordsActivity>()
        }

        //设置
        llSet.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<SetActivity>()
        }

        //我的账户
        llMyAccount.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<MyAccountActivity>()
        }

        //黑名单管理
        rlIssuerBlackList.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<BlackListManagementActivity>()
        }

        //帮助与意见反馈
        rlSellerHelpCenter.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<SuggestionActivity>()
        }

        //我的关注
        tvMyAttention.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            // This entry and the one below open the same activity, told apart only by the
            // AttentionType extra: 1 here and 2 there.
            startActivity<MyAttentionActivity>("AttentionType" to 1)
        }

        //被我关注
        tvBeConcerned.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<MyAttentionActivity>("AttentionType" to 2)
        }

        //售后订单
        rlCustomerProblemOrderIssuer.onClick {
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
            startActivity<ProblemOrderProActivity>()
        }

        //邀请有礼
        ivInvitation.onClick {
            // This entry only runs the login check and launches nothing after it.
            if (UserInfoUtil.isLoginStatus()) {
                showToast("请先登录")
                return@onClick
            }
        }

        //切换售方案
        tvChoiceIssuer.onClick {
            // Posts two events in sequence, a fragment-switch event followed by a tab-change event
            // that carries "1". What they do is decided by their subscribers.
            EventBus.getDefault().post(OrderReceiverFragmentSwitchBus())
            EventBus.getDefault().post(RoleSwitchTabChangeBus("1"))
        }
    }

    override fun onResume() {
        super.onResume()
        //获取用户信息
        this.userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""

        if (!TextUtils.isEmpty(userId)) {

            //获取用户信息
            val queryUserInfo: UserInfoDb? =
                DbManagerSingle.instance
                    ?.userInfoData
                    ?.queryById(userId)

            // A stored id with no matching database row gets the same layout as a logged-out user.
            if (queryUserInfo == null) {
                llMeLogin.visibility = View.VISIBLE
                llMeTopInfo.visibility = View.GONE
                ivSkinCollectionInfo.visibility = View.GONE

            } else {
                llMeLogin.visibility = View.GONE
                llMeTopInfo.visibility = View.VISIBLE
                ivSkinCollectionInfo.visibility = View.VISIBLE

                //用户名
                tvNickName.text = queryUserInfo.nickName

                //头像
                val headImg = queryUserInfo.headImg
                // A null or empty headImg falls back to the default drawable. Glide.with(this)
                // ties the load to this fragment's lifecycle.
                if (!TextUtils.isEmpty(headImg)) {
                    Glide
                        .with(this)
                        .load(headImg)
                        .into(ivSkinCollectionInfo)

                } else {
                    ivSkinCollectionInfo.setImageResource(R.drawable.icon_game_type_default)
                }

            }

        } else {
            //已退出登录：显示登录入口
            llMeLogin.visibility = View.VISIBLE
            llMeTopInfo.visibility = View.GONE
            ivSkinCollectionInfo.visibility = View.GONE
        }
    }

    /**
     * Uses userId as last read by initView or onResume, so nothing is requested while no id is
     * stored.
     */
    override fun lazyLoad() {
        if (!TextUtils.isEmpty(userId)) {
            //获取基本信息
            presenter.userCenter(requireContext(), "2")
        }
    }

    override fun setAccountBalanceView(accountBalance: Double) {
        // Double.toString formats the value, so 12.5 shows "￥12.5" and 10 shows "￥10.0".
        tvAccountBalance.text = "￥$accountBalance"
    }

    override fun setMeInfoBeenView(been: MeInfoBeen) {
        // When pubObj is null, all four counters keep their previous text.
        been.pubObj?.apply {
            tvCusCancelCount.text = cusCancelCount.toString()
            tvCancelCount.text = cancelCount.toString()
            tvPublishCount.text = publishCount.toString()
            tvSettlementTime.text = hour.toString()
        }
    }

    /**
     * Runs on the main thread. It asks for fresh data only while the fragment is visible and an id
     * is stored, so a hidden instance ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: MeInfoRefreshBus) {
        if (isVisible!!) {
            if (!TextUtils.isEmpty(userId)) {
                //获取基本信息
                presenter.userCenter(requireContext(), "2")
            }
        }
    }

}
