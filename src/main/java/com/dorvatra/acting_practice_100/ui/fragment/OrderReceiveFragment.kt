/*
 * Shows the order-receiving user's personal page: a header with login state, stats and balance,
 * plus a set of entries that open other activities. The stored user id is read from MMKV and gates
 * each call to presenter.userCenter(requireContext(), "1"); those calls come from lazyLoad and
 * from MeInfoRefreshBus events. The presenter answers through the MeView callbacks
 * setAccountBalanceView and setMeInfoBeenView, which fill the text views. onResume decides
 * separately, from the local database record, whether the login entry or the user header is shown.
 * ThugsLevelRefreshBus events update the level and game labels without a request.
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
import com.dorvatra.acting_practice_100.been.bus.ThugsLevelRefreshBus
import com.dorvatra.acting_practice_100.been.json.MeInfoBeen
import com.dorvatra.acting_practice_100.mvp.presenter.MePresenter
import com.dorvatra.acting_practice_100.mvp.view.MeView
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.activity.login.SmsLoginActivity
import com.dorvatra.acting_practice_100.ui.activity.order.ProblemOrderProActivity
import com.dorvatra.acting_practice_100.ui.activity.use.BlackListManagementActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyAttentionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyCollectionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.MyPrivateOrderActivity
import com.dorvatra.acting_practice_100.ui.activity.use.OrderReceiveBrowseRecordsActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SetActivity
import com.dorvatra.acting_practice_100.ui.activity.use.SuggestionActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ThugsLevelActivity
import com.dorvatra.acting_practice_100.ui.activity.use.ThugsLevelChoiceListActivity
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import kotlinx.android.synthetic.main.fragment_me_order_receive.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class OrderReceiveFragment : BaseMvpFragment<MeView, MePresenter>(), MeView {

    /**
     * Empty string means no stored id. It is re-read in initView, onResume and the
     * MeInfoRefreshBus handler, and a non-empty value is required before any userCenter request.
     */
    private var userId = ""

    /**
     * Uses whatever userId holds at call time; when it is empty no request is made and the
     * counters keep their layout defaults.
     */
    override fun lazyLoad() {
        if (!TextUtils.isEmpty(userId)){
            presenter.userCenter(requireContext(), "1")
        }
    }


     override fun createPresenter(): MePresenter {
         return MePresenter()
     }

     override fun initView(view: View) {
         super.initView(view)
         // A null from decodeString becomes "", so later checks only need TextUtils.isEmpty.
         userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""

         llMeLogin.onClick{
             startActivity<SmsLoginActivity>()
         }

         // Each guarded entry below follows one pattern: when UserInfoUtil.isLoginStatus is true
         // it shows a toast and returns from the lambda, otherwise it starts the target activity.
         rlMyCollection.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<MyCollectionActivity>()
         }

         llSet.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<SetActivity>()
         }

         llMyAccount.onClick(OrderReceiveFragmentMyAccountClickListener)

         rlOrderReceiveBrowseRecords.onClick {
             if (UserInfoUtil.isLoginStatus) {
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<OrderReceiveBrowseRecordsActivity>()
         }

         rlMyPrivateOrder.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<MyPrivateOrderActivity>()
         }

         rlThugsLevel.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<ThugsLevelActivity>()
         }

         rlOrderReceiveBlackList.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<BlackListManagementActivity>()
         }

         llChoiceThugsLevel.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             // Anko turns each pair into an intent extra, so the spread array passes
             // isSelfThugsLevel = true to the level choice list.
             val pairs = arrayOf<Pair<String,Any>>("isSelfThugsLevel" to true)
             startActivity<ThugsLevelChoiceListActivity>(*pairs)
         }

         rlSellerHelpCenter.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<SuggestionActivity>()
         }

         tvMyAttention.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             // tvMyAttention and tvBeConcerned open the same activity; only the AttentionType
             // extra differs (1 here, 2 below).
             val pairs = arrayOf<Pair<String,Any>>("AttentionType" to 1)
             startActivity<MyAttentionActivity>(*pairs)
         }

         tvBeConcerned.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             val pairs = arrayOf<Pair<String,Any>>("AttentionType" to 2)
             startActivity<MyAttentionActivity>(*pairs)
         }

         rlCustomerProblemOrder.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
                 return@onClick
             }
             startActivity<ProblemOrderProActivity>()
         }

         ivInvitation.onClick {
             if (UserInfoUtil.isLoginStatus){
                 showToast("\u8bf7\u5148\u767b\u5f55")
             }
         }

         tvChoiceOrderReceive.onClick(OrderReceiveFragmentSwitchToIssuerListener)

     }

     override fun initViewInstanceState(savedInstanceState: Bundle?) {
     }

     override fun initLayoutRes(): Int {
         return R.layout.fragment_me_order_receive
     }

     override fun argumentsParam(arguments: Bundle) {

     }

     override fun onResume() {
         super.onResume()

         // Re-read on every resume so a login or logout done on another screen is reflected when
         // the user returns here.
         userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""
         if (!TextUtils.isEmpty(userId)){
             // A null instance, a null userInfoData or no row for this id all lead to the same
             // result as having no id: the login entry is shown and the header and avatar are
             // hidden.
             val userInfo = DbManagerSingle.instance?.userInfoData?.queryById(userId)
             if (userInfo == null){
                 llMeLogin.visibility = View.VISIBLE
                 llMeTopInfo.visibility = View.GONE
                 ivSkinCollectionInfo.visibility = View.GONE
             }else{
                 llMeLogin.visibility = View.GONE
                 llMeTopInfo.visibility = View.VISIBLE
                 ivSkinCollectionInfo.visibility = View.VISIBLE
                 tvNickName.text = userInfo.nickName
                 // An empty head image value falls back to the default drawable instead of asking
                 // Glide to load it.
                 userInfo.headImg.let {
                     if (!TextUtils.isEmpty(it)){
                         Glide.with(this).load(it).into(ivSkinCollectionInfo)
                     }else{
                         ivSkinCollectionInfo.setImageResource(R.drawable.icon_game_type_default)
                     }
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
     * The Double is placed straight into a string template with a fixed prefix, so 12.5 shows as
     * prefix + "12.5" and 10.0 as prefix + "10.0", with no rounding or fixed decimals.
     */
    override fun setAccountBalanceView(accountBalance: Double) {
        tvAccountBalance.text = "\uffe5$accountBalance"
    }

    /**
     * When recObj is null the four counters keep their previous text, while the level and game
     * name are still overwritten.
     */
    override fun setMeInfoBeenView(been: MeInfoBeen) {
        val meInfoRecBeen = been.recObj
        if (meInfoRecBeen != null) {
            tvAttentionCount.text = meInfoRecBeen.recCount.toString()
            tvCancellationCount.text = meInfoRecBeen.cusCancelCount.toString()
            tvNegotiationCancelCount.text = meInfoRecBeen.cancelCount.toString()
            tvEffic.text = meInfoRecBeen.effic.toString()
        }
        tvThugsLevel.text = been.levelName.toString()
        tvGameName.text = been.gameName.toString()
    }

    /**
     * Runs on the main thread, so the views can be set directly from the event values without
     * another server request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event : ThugsLevelRefreshBus) {
        tvThugsLevel.text = event.thugsLevelName.toString()
        tvGameName.text = event.thugsLevelGame.toString()
    }

    /**
     * Refetches only while the fragment is visible and a user id is stored; in any other case the
     * event is ignored and no request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event : MeInfoRefreshBus) {
        if (isVisible!!){
            userId = MMKVUtil.getMKV().decodeString(Constant.USER_ID) ?: ""
            if (!TextUtils.isEmpty(userId)){
                presenter.userCenter(requireContext(), "1")
            }
        }
    }
}
