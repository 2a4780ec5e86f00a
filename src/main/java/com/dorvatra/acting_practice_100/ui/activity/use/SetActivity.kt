/*
 * Runs the account settings screen: it fills nickname, avatar and user ID from local storage, then
 * wires each row to a sub-screen, WeChat binding, or a confirmation dialog. Settings data
 * delivered to setSetBeenV redraws the labels and sets the private flags (isBindWx, isRealName,
 * isSetLoginPwd, isSetPayPassword, bindPhone) that later taps read. Changing the avatar takes
 * three steps: the picker result in onActivityResult goes to presenter.luanImg, upLoadImgResultV
 * submits the returned key, and setSubmitHeadImgResultV shows the kept URL. The EventBus
 * subscribers either patch one label or call setCenter again for a full refresh.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.GlideEngine
import client.xiudian_overseas.base.util.UtilTools

import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.SetConcatPhoneBus
import com.dorvatra.acting_practice_100.been.bus.SetNickNameResultBus
import com.dorvatra.acting_practice_100.been.bus.SetRefreshBus
import com.dorvatra.acting_practice_100.been.bus.WeiXinBus
import com.dorvatra.acting_practice_100.been.json.SetBeen
import com.dorvatra.acting_practice_100.mvp.presenter.SetPresenter
import com.dorvatra.acting_practice_100.mvp.view.SetView
import com.dorvatra.acting_practice_100.sql.DbManagerSingle
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.util.Constant
import com.dorvatra.acting_practice_100.util.FileUtils
import com.dorvatra.acting_practice_100.util.MMKVUtil
import com.dorvatra.acting_practice_100.util.UserInfoUtil
import com.dorvatra.acting_practice_100.util.ext.spannableTextColorClickString
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.raphets.roundimageview.RoundImageView

class SetActivity : BaseMvpActivity<SetView, SetPresenter>(), SetView {

    override fun createPresenter(): SetPresenter {
        return SetPresenter()
    }

    /**
     * Every click handler is wired before any settings data arrives, so a tap made before
     * setSetBeenV runs sees the default flags (false and an empty bindPhone).
     */
    override fun initView() {
        super.initView()
        // The WeChat row's handler dereferences api with !!, so api must be assigned here before
        // that row can be tapped.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // 将应用的appId注册到微信
        api!!.registerApp("YOUR_WX_APP_ID")

        findViewById<LinearLayoutCompat>(R.id.llHeadImg)
            .onClick {
                // Opens a single-image picker with free cropping. The chosen image comes back in
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .loadImageEngine(GlideEngine().createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isAndroidQTransform(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        findViewById<TextView>(R.id.tvCancelAccount)
            .spannableTextColorClickString(
                "想要账号注销？点击进入申请注销",
                1,
                7 - 1, R.color.text_color_xml_fb8e00
            ) {
                startActivity<CancelAccountActivity>()
            }

        findViewById<LinearLayoutCompat>(R.id.llRealNameAuth)
            .onClick {
                startActivity<RealNameAuthActivity>("isRealName" to isRealName)
            }

        findViewById<LinearLayoutCompat>(R.id.llBindPhone)
            .onClick {
                startActivity<BindPhoneActivity>("BindPhone" to bindPhone)
            }

        findViewById<LinearLayoutCompat>(R.id.llModifyLoginPassword)
            .onClick {
                startActivity<ModifyLoginPasswordActivity>(
                    "IsSetLoginPwd" to isSetLoginPwd,
                    "BindPhone" to bindPhone
                )
            }

        findViewById<LinearLayoutCompat>(R.id.llSetPayPassword)
            .onClick {
                // isSetPayPassword comes from the last setSetBeenV call. An existing pay password
                // leads to the modify screen with bindPhone passed along; otherwise the set screen
                // opens.
                if (isSetPayPassword) {
                    startActivity<ModifyPayPasswordActivity>("BindPhone" to bindPhone)
                } else {
                    startActivity<SetPayPasswordActivity>()
                }
            }

        findViewById<LinearLayoutCompat>(R.id.llContactPhone)
            .onClick {
                startActivity<EditContactPhoneActivity>()
            }

        findViewById<LinearLayoutCompat>(R.id.llContactQQ)
            .onClick {
                startActivity<EditContactQQActivity>()
            }

        findViewById<LinearLayoutCompat>(R.id.llHomePageSet)
            .onClick {
                startActivity<HomePageDisplayActivity>()
            }

        findViewById<LinearLayoutCompat>(R.id.llBlackListManagement)
            .onClick {
                startActivity<BlackListManagementActivity>()
            }

        findViewById<LinearLayoutCompat>(R.id.llBindWx)
            .onClick {
                // When WeChat is bound, a confirmation dialog runs the unbind action. When it is
                // not bound, authorization starts only if the package "com.tencent.mm" is
                // installed; otherwise a toast is shown.
                if (isBindWx) {
                    CommonTwoButDialog(this, "确定要解绑微信？", "解绑后您不能使用微信登录此账号，只能通过其他方式登录。")
                        .apply {
                            setCancelButText("放弃")
                            setSureButText("确定解绑")
                            setSureAndCancelButOnClick(
                                SetActivityUnbindWxConfirmAction(this@SetActivity),
                                SetActivityUnbindWxCancelAction
                            )
                        }.show()
                } else {
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        reqPass(this, api!!)
                    } else {
                        showToast("您还未安装微信客户端呢")
                    }
                }
            }

        findViewById<LinearLayoutCompat>(R.id.llModifyNickName)
            .onClick {
                // Passes the nickname as currently displayed, trimmed. It may come from the local
                // database or from a later SetNickNameResultBus update.
                val nickName = findViewById<TextView>(R.id.tvNickName).text.toString().trim()
                startActivity<ModifyNickNameActivity>("NickNameValue" to nickName)
            }

        // First settings request. It is repeated after WeChat binding and on every SetRefreshBus.
        presenter.setCenter(this)

        // A missing key decodes to null, which becomes "", so the logout button is hidden unless a
        // non-empty token is stored.
        val tokenString = MMKVUtil.MKV.decodeString(Constant.TOKEN_KEY) ?: ""
        if (TextUtils.isEmpty(tokenString)) {
            findViewById<AppCompatButton>(R.id.butLogout).visibility = View.GONE
        } else {
            findViewById<AppCompatButton>(R.id.butLogout).visibility = View.VISIBLE
        }

        // An empty user ID skips the database lookup, but tvUserId is still set to "" and its tap
        // handler passes that empty string to copyStr.
        val userId = MMKVUtil.MKV.decodeString(Constant.USER_ID) ?: ""
        if (!TextUtils.isEmpty(userId)) {
            // The safe-call chain yields null when the singleton or the row is missing. In that
            // case the nickname and avatar keep their layout defaults until a setSetBeenV or bus
            // update arrives.
            val db = DbManagerSingle.instance?.getUserInfoData()?.queryById(userId)
            if (db != null) {
                findViewById<TextView>(R.id.tvNickName).text = db.nickName
                if (!TextUtils.isEmpty(db.headImg)) {
                    Glide.with(this)
                        .load(db.headImg)
                        .into(findViewById<RoundImageView>(R.id.ivSkinCollectionInfo))
                }
            }
        }

        findViewById<TextView>(R.id.tvUserId).text = userId
        findViewById<TextView>(R.id.tvUserId)
            .onClick {
                UtilTools.copyStr(this, userId)
            }

        findViewById<LinearLayoutCompat>(R.id.llAbout)
            .onClick {
                startActivity<AboutActivity>()
            }

        findViewById<AppCompatButton>(R.id.butLogout)
            .onClick {
                // The logout confirm and cancel behaviour lives in the two action objects passed
                // below.
                CommonTwoButDialog(this, "确定要退出账号？", "退出后您只能查看，不能进行其他操作。")
                    .apply {
                        setCancelButText("取消")
                        setSureButText("确定")
                        setSureAndCancelButOnClick(
                            SetActivityLogoutConfirmAction(this@SetActivity),
                            SetActivityLogoutCancelAction
                        )
                    }.show()
            }
    }

    /**
     * 微信授权登录
     */
    fun reqPass(mActivity: Activity?, api: IWXAPI?) {
        // Builds a WeChat auth request with the snsapi_userinfo scope and a fixed state string.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "bbbl_wx_login_test"
        val isSuccess = api?.sendReq(req)
        // The toast shows only when api is null, which makes the safe call return null. A false
        // return from sendReq shows nothing.
        if (isSuccess == null) {
            Toast.makeText(mActivity, "微信认证走丢了，跳转至登陆界面，请尝试再次登陆", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * These flags and bindPhone mirror the last SetBeen received and decide which screen and
     * extras each row's tap uses.
     */
    private var isBindWx = false

    private var isRealName = false

    private var isSetLoginPwd = false

    private var isSetPayPassword = false

    private var bindPhone = ""

    private var api: IWXAPI? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored. An empty result list also does
        // nothing.
        if (RESULT_OK == resultCode && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 结果回调
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.isNotEmpty()) {
                val media: LocalMedia = result[0]
                var imgPath = if (media.cutPath.contains("content://")) {
                    FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(media.cutPath), this)
                } else {
                    media.cutPath
                }
                presenter.luanImg(this, imgPath, this)
            }
        }
    }

    /**
     * Holds the uploaded image URL between upLoadImgResultV and setSubmitHeadImgResultV. It stays
     * "" until an upload succeeds.
     */
    private var imgUrlHead = ""

    /**
     * On each refresh, every empty field clears its text and shows a placeholder hint, so values
     * from an earlier load don't linger.
     */
    override fun setSetBeenV(been: SetBeen) {
        if (!TextUtils.isEmpty(been.headImg)) {
            Glide.with(this)
                .load(been.headImg)
                .into(findViewById<RoundImageView>(R.id.ivSkinCollectionInfo))
        }

        if (!TextUtils.isEmpty(been.concatPhone)) {
            findViewById<TextView>(R.id.tvContactPhone).text = been.concatPhone.toString()
        } else {
            findViewById<TextView>(R.id.tvContactPhone).text = ""
            findViewById<TextView>(R.id.tvContactPhone).hint = "未绑定"
        }

        if (!TextUtils.isEmpty(been.concatQQ)) {
            findViewById<TextView>(R.id.tvContactQQ).text = been.concatQQ.toString()
        } else {
            findViewById<TextView>(R.id.tvContactQQ).text = ""
            findViewById<TextView>(R.id.tvContactQQ).hint = "未绑定"
        }

        // A non-empty pwd only flips the flag and label. The password value itself is never shown.
        if (!TextUtils.isEmpty(been.pwd)) {
            isSetLoginPwd = true
            findViewById<TextView>(R.id.tvPasswordLogin).hint = "修改"
        } else {
            isSetLoginPwd = false
            findViewById<TextView>(R.id.tvPasswordLogin).hint = "未设置"
        }

        if (!TextUtils.isEmpty(been.payPwd)) {
            isSetPayPassword = true
            findViewById<TextView>(R.id.tvPasswordPay).hint = "修改"
        } else {
            isSetPayPassword = false
            findViewById<TextView>(R.id.tvPasswordPay).hint = "未设置"
        }

        // isRealName is copied straight from the boolean and later passed to RealNameAuthActivity.
        isRealName = been.realName
        if (been.realName) {
            findViewById<TextView>(R.id.tvRealName).text = "已认证"
        } else {
            findViewById<TextView>(R.id.tvRealName).text = ""
            findViewById<TextView>(R.id.tvRealName).hint = "未认证"
        }

        // Whether WeChat counts as bound depends only on a non-empty bindWxNickName, not on the
        // head image.
        if (!TextUtils.isEmpty(been.bindWxNickName)) {
            isBindWx = true
            findViewById<TextView>(R.id.tvBindWx).text = been.bindWxNickName.toString()
        } else {
            isBindWx = false
            findViewById<TextView>(R.id.tvBindWx).text = ""
            findViewById<TextView>(R.id.tvBindWx).hint = "未绑定"
        }

        // The WeChat avatar view is shown only when a head image URL exists; otherwise it is
        // removed from layout with GONE.
        if (!TextUtils.isEmpty(been.bindWxHeadImg)) {
            findViewById<RoundImageView>(R.id.ivBindWxHeadImg).visibility = View.VISIBLE
            Glide.with(this)
                .load(been.bindWxHeadImg)
                .into(findViewById<RoundImageView>(R.id.ivBindWxHeadImg))
        } else {
            findViewById<RoundImageView>(R.id.ivBindWxHeadImg).visibility = View.GONE
        }

        // bindPhone is passed to the phone, login-password and pay-password screens, and is reset
        // to "" when the server has no phone.
        if (!TextUtils.isEmpty(been.phone)) {
            bindPhone = been.phone
            findViewById<TextView>(R.id.tvBindPhone).text = been.phone.toString()
        } else {
            bindPhone = ""
            findViewById<TextView>(R.id.tvBindPhone).text = ""
        }
    }

    /**
     * After a successful bind, the whole settings set is requested again so the WeChat row and
     * isBindWx update.
     */
    override fun bindWxResultV() {
        presenter.setCenter(this)
    }

    /**
     * The key is submitted to save the avatar, while the URL is kept for display once that
     * submission succeeds.
     */
    override fun upLoadImgResultV(imgUrl: String, imgKey: String) {
        imgUrlHead = imgUrl
        presenter.setHeadImg(this, imgKey)
    }

    override fun setSubmitHeadImgResultV() {
        // Stores and shows the new avatar only when an upload URL was recorded. The local user
        // info is updated before the image loads.
        if (!TextUtils.isEmpty(imgUrlHead)) {
            UserInfoUtil.updateHeadImgUrl(imgUrlHead)
            Glide.with(this)
                .load(imgUrlHead)
                .into(findViewById<RoundImageView>(R.id.ivSkinCollectionInfo))
        }
    }

    /**
     * Updates only the contact phone label, with no refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(setConcatPhoneBus: SetConcatPhoneBus) {
        findViewById<TextView>(R.id.tvContactPhone).text = setConcatPhoneBus.contactPhone
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(setNickNameResultBus: SetNickNameResultBus) {
        findViewById<TextView>(R.id.tvNickName).text = setNickNameResultBus.nickName
    }

    /**
     * Any SetRefreshBus triggers a full settings reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(setRefreshBus: SetRefreshBus) {
        presenter.setCenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(code: WeiXinBus) {
        // A WeiXinBus with an empty code is ignored. A non-empty code is sent to presenter.bindWx,
        // whose result arrives in bindWxResultV.
        if (!TextUtils.isEmpty(code.code)) {
            presenter.bindWx(this, code.code)
        }
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_set
    }

    /**
     * This screen reads no intent extras.
     */
    override fun initIntentData(intent: Intent) {

    }
}
