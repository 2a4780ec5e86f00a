/*
 * Shows a bottom sheet of share targets and sends each tap to a WeChat, QQ, Qzone, copy-link or
 * close action. The dialog implements IWxInitApi and IQQInitApi, so it holds the link, title,
 * content and SDK handles those interfaces use. getShareInfo fills the text fields later, when the
 * server replies. shareType, set through setShareConfigType, chooses both the list built in
 * initShareBeen and the position mapping in the click handler, so the two must agree. Share
 * outcomes such as a WeiXinBus event, QQ success or a failure toast close the dialog.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.CommonUtil
import client.xiudian_overseas.base.util.RsaUtil
import client.xiudian_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.util.UtilTools

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.ShareBeen
import com.dorvatra.acting_practice_100.been.bus.WeiXinBus
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import com.dorvatra.acting_practice_100.ui.adapter.ShareAdapter
import com.dorvatra.acting_practice_100.util.SignUtil
import com.dorvatra.acting_practice_100.wxapi.IQQInitApi
import com.dorvatra.acting_practice_100.wxapi.IWxInitApi
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareDialog(context: Context, var activity: Activity) :
    BaseDialog(
        context,
        R.style.CustomDialogBottom
    ),IWxInitApi,IQQInitApi {
    // 1 或 2，决定显示哪一组分享方式
    private var shareType = 1
    private var mAdapter: ShareAdapter? = null
    /**
     * initShareBeen only appends to this list and never clears it, and the adapter is given this
     * same list.
     */
    private var shareList = mutableListOf<ShareBeen>()
    /**
     * Stays null until getShareInfo succeeds; the copy-link branch checks for that.
     */
    override var linkUrl: String? = null
    override var shareTitle: String? = null
    override var shareContent: String? = null
    override var wxApi: IWXAPI? = null
    override var mTencent: Tencent? = null
    override var uiListenner: IUiListener? =null
    override fun initDialogLayout(): Int = R.layout.dialog_share
    override fun initView() {
        initLocation(Gravity.BOTTOM)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context?.applicationContext)
        initShareQQListener()
        initWxApi(context!!)
        // Each item is a fixed fraction of the screen width: 1080 px / 4.5 gives 240 px, so about
        // four and a half items are visible at once.
        mAdapter = ShareAdapter(width = (CommonUtil.getScreenWidthInPx(context)/4.5).toInt())
        findViewById<RecyclerView>(R.id.rvShareType).adapter = mAdapter
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.onClick { dismiss() }
        // The request runs asynchronously, so a tap before it returns finds linkUrl, shareTitle
        // and shareContent still null.
        getShareInfo()
        // The adapter position, not shareTpye, picks the action, so each branch's order must match
        // the order initShareBeen adds items for the same shareType.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (shareType ==1){
                // Stores 1 for type 1 and 2 for any other value, before the chosen action runs.
                SPUtils.getInstance().put("ShareType",1)
            } else{
                SPUtils.getInstance().put("ShareType",2)
            }
            if (shareType ==1){
                when (position) {
                    0 -> {
                        shareGoodFriend(context!!)
                    }
                    1 -> {
                        shareToQQ(activity)
                    }
                    // In type 1, position 2 is the QR-save item, and tapping it only closes the
                    // dialog.
                    2 -> {
                        dismiss()
                    }
                }
            }else {
                when (position){
                    0 -> {
                        shareGoodFriend(context!!)
                    }
                    1 -> {
                        shareFriendsCircle(context!!)
                    }
                    2 -> {
                        shareToQQ(activity)
                        dismiss()
                    }
                    3 -> {
                        shareToQzone(activity)
                        dismiss()
                    }
                    4 -> {
                        // This is true when the info hasn't arrived yet or the server sent no
                        // linkUrl; showShareQQToast also dismisses the dialog.
                        if (TextUtils.isEmpty(linkUrl)){
                            showShareQQToast("复制失败")
                            return@setOnItemClickListener
                        }
                        UtilTools.copyStr(context,linkUrl?:"")
                        dismiss()
                    }
                }
            }

        }
        initShareBeen()
    }

    /**
     * Adds items in display order, with WeChat first. Type 2 then adds Moments, QQ, Qzone and copy
     * link, for five items. Any other type adds QQ and QR save, for three items.
     */
    private fun initShareBeen() {
        ShareBeen().apply {
            shareIcon = R.drawable.icon_share_wx
            shareName = "微信"
            shareTpye = 1
            shareList.add(this)
        }
        if (shareType == 2) {
            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_circle
                shareName = "微信朋友圈"
                shareTpye = 2
                shareList.add(this)
            }
            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_qq
                shareName = "QQ好友"
                shareTpye = 3
                shareList.add(this)
            }
            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_qq_space
                shareName = "QQ空间"
                shareTpye = 4
                shareList.add(this)
            }
            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_link
                shareName = "复制链接"
                shareTpye = 5
                shareList.add(this)
            }
        }else{
            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_qq
                shareName = "QQ好友"
                shareTpye = 3
                shareList.add(this)
            }

            ShareBeen().apply {
                shareIcon = R.drawable.icon_share_qrcode
                shareName = "二维码保存"
                shareTpye = 6
                shareList.add(this)
            }
        }
        mAdapter?.setNewInstance(shareList)
    }
    private fun getShareInfo() {
        val map = HashMap<String, String>()
        // Sends {"type":"1"} or {"type":"2"}; the same JSON string is RSA-encrypted as the body
        // and also passed to SignUtil to build the headers.
        map["type"] = shareType.toString()
        val jsonStr = JSON.toJSONString(map)
        RetrofitManager.getInstance().setCreate(ActingPracticeApiService::class.java)
            .getShareInfo(RsaUtil.encrypt(jsonStr), SignUtil.addHeaders(context, jsonStr))
            .callBackRequest(context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val info = JSON.parseObject(responseBeen.data)
                    // fastjson's getString returns null for a missing key, which leaves that field
                    // null.
                    shareTitle = info.getString("title")
                    shareContent = info.getString("content")
                    linkUrl = info.getString("linkUrl")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(context, msg)
                }
            })
    }
    /**
     * The copy-link branch also calls this for its own error, so a failed copy closes the dialog
     * as well.
     */
    override fun showShareQQToast(msg: String) {
        ToastUtil.Toast_ShortUtil(context,msg)
        dismiss()
    }

    override fun qShareSuccess(obj: Any?) {
        dismiss()
    }
    /**
     * The event is delivered on the main thread, so dismiss is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun message(event: WeiXinBus){
        dismiss()
    }

    /**
     * initView, getShareInfo and the click handler all read this value. Set it before the view is
     * initialized: a later change alters the click mapping but not the list already built.
     */
    fun setShareConfigType(configType:Int){
        shareType = configType
    }
}
