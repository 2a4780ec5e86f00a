/*
 * Adds WeChat sharing to an implementing class. initWxApi creates and registers wxApi, and both
 * public share methods pass a scene flag to the private share. share checks that the WeChat client
 * is installed, wraps linkUrl in a web page message with a title, a description and the launcher
 * icon as its thumbnail, and sends the request through wxApi. If initWxApi has not run, wxApi is
 * null and nothing is sent.
 */
package com.dorvatra.acting_practice_100.wxapi

import android.content.Context
import android.graphics.BitmapFactory
import client.xiudian_overseas.base.util.CommonUtil
import client.xiudian_overseas.base.util.ToastUtil
import com.dorvatra.acting_practice_100.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

interface IWxInitApi : IShareContent {
    var wxApi: IWXAPI?

    fun initWxApi(context: Context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        // 将应用的appId注册到微信
        this.wxApi?.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 发送到朋友圈
     */
    fun shareFriendsCircle(context: Context) {
        share(context,0)
    }

    /**
     * 发送给好友
     */
    fun shareGoodFriend(context: Context) {
        share(context,1)
    }

    /**
     * A flag of 0 picks the timeline scene. Any other value, such as the 1 sent by
     * shareGoodFriend, picks the chat session.
     */
    private fun share(context: Context, flag: Int) {
        if (!CommonUtil.isWeixinAvilible(context)) {
            ToastUtil.Toast_ShortUtil(context, "您还未安装微信客户端呢")
            return
        }
        val webPage = WXWebpageObject()
        webPage.webpageUrl = linkUrl
        val msg = WXMediaMessage(webPage)
        msg.title = shareTitle ?: ""
        msg.description = shareContent ?: ""
        msg.setThumbImage(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        val req = SendMessageToWX.Req()
        // The current time in milliseconds becomes the transaction string that tags this request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        wxApi?.sendReq(req)
    }
}
