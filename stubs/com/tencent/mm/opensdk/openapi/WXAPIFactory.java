// Stand-in for the WeChat OpenSDK API factory (sign-in service not rebuilt; plain stand-in backed by WeChatService).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Builds an IWXAPI that passes sign-in requests to WeChatService and turns its result intents back
 * into SendAuth.Resp objects.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, unlike the WeChat OpenSDK, which checks whether the WeChat
            // app is installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            return WeChatService.sendAuth(context, (SendAuth.Req) req);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(WeChatService.EXTRA_COMMAND_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(WeChatService.EXTRA_COMMAND_TYPE, 0);
            if (type != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = intent.getStringExtra(WeChatService.EXTRA_RESP_TOKEN);
            resp.state = intent.getStringExtra(WeChatService.EXTRA_RESP_STATE);
            resp.errCode = intent.getIntExtra(WeChatService.EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
            resp.errStr = intent.getStringExtra(WeChatService.EXTRA_ERRSTR);
            resp.transaction = intent.getStringExtra(WeChatService.EXTRA_TRANSACTION);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
