/*
 * Receives WeChat's callback intent, passes it to the SDK to dispatch to this handler, and closes
 * at once without showing anything.
 */
package com.zendeto.chat.wxapi

import android.app.Activity
import android.os.Bundle
import app.ui.AppConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat's answer comes here and goes on to the login screen as EVENT_WX_LOGIN. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true).handleIntent(intent, this)
        finish()
    }

    /**
     * Requests from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Every response is posted unchanged, whether it succeeded or not, so observers must read
        // its result themselves.
        LiveEventBus.get<BaseResp>("EVENT_WX_LOGIN").post(resp)
    }
}
