/*
 * Receives WeChat SDK callbacks, turns each response into a WeiXinBus event on EventBus, then
 * closes itself. onCreate and onNewIntent pass the launching intent to the IWXAPI, which calls
 * back onReq or onResp. If the SDK does not handle the intent, the activity finishes right away.
 */
package com.dorvatra.acting_practice_100.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.SPUtils
import com.dorvatra.acting_practice_100.been.bus.WeiXinBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页面（授权登录、分享结果）
 * 结果通过 WeiXinBus 发出：
 * 授权登录 type 为 0，code 为微信授权 code（失败或取消时为空）；
 * 分享 type 为分享弹窗记下的 "ShareType"（1 或 2），code 为空。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new intent rather than the one that first
        // started the activity.
        setIntent(intent)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            if (resp is SendAuth.Resp) {
                //授权登录
                val code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code ?: "" else ""
                // The auth code is passed on only for ERR_OK; a cancel or denial sends an empty
                // code alongside its error code, so receivers can tell the cases apart.
                EventBus.getDefault().post(WeiXinBus(0, resp.errCode, code))
            } else {
                //分享
                val shareType = SPUtils.getInstance().getInt("ShareType", 1)
                // Any response that is not a SendAuth.Resp is treated as a share result; without a
                // saved ShareType, the type defaults to 1.
                EventBus.getDefault().post(WeiXinBus(shareType, resp.errCode, ""))
            }
        }
        // Finishing even when resp is null keeps this callback screen from staying on the back
        // stack.
        finish()
    }
}
