// Stand-in for the WeChat app and its login backend (sign-in service not rebuilt; tests use this side to act as the other party).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WeChatService {
    static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    static final String EXTRA_RESP_TOKEN = "_wxapi_sendauth_resp_token";
    static final String EXTRA_RESP_STATE = "_wxapi_sendauth_resp_state";
    static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static final Map<String, String> codes = new HashMap<>();
    private static SendAuth.Req lastRequest;
    private static SendAuth.Req pending;
    private static Context pendingContext;

    private WeChatService() {
    }

    /** Forgets every request and code. */
    public static synchronized void reset() {
        codes.clear();
        lastRequest = null;
        pending = null;
        pendingContext = null;
    }

    /** The last login request the app sent, or null. */
    public static synchronized SendAuth.Req lastAuthRequest() {
        return lastRequest;
    }

    static synchronized boolean sendAuth(Context context, SendAuth.Req req) {
        lastRequest = req;
        pending = req;
        pendingContext = context;
        return true;
    }

    /** The user approves the pending login request as the given WeChat user. */
    public static void approve(String openId) {
        SendAuth.Req req;
        Context context;
        String code = "wxcode-" + UUID.randomUUID();
        synchronized (WeChatService.class) {
            req = takePending();
            context = pendingContext;
            pendingContext = null;
            codes.put(code, openId);
        }
        deliver(context, req, BaseResp.ErrCode.ERR_OK, code, null);
    }

    /** The user denies the pending login request. */
    public static void deny() {
        SendAuth.Req req;
        Context context;
        synchronized (WeChatService.class) {
            req = takePending();
            context = pendingContext;
            pendingContext = null;
        }
        deliver(context, req, BaseResp.ErrCode.ERR_AUTH_DENIED, null, "Auth denied");
    }

    /** Backend side: redeems a code once; null for an unknown or already used code. */
    public static synchronized String openIdOf(String code) {
        if (code == null) {
            return null;
        }
        return codes.remove(code);
    }

    private static SendAuth.Req takePending() {
        SendAuth.Req req = pending;
        if (req == null) {
            throw new IllegalStateException("no pending WeChat auth request");
        }
        pending = null;
        return req;
    }

    private static void deliver(Context context, SendAuth.Req req, int errCode, String code, String errStr) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND_TYPE, SendAuth.TYPE);
        if (code != null) {
            intent.putExtra(EXTRA_RESP_TOKEN, code);
        }
        intent.putExtra(EXTRA_RESP_STATE, req.state);
        intent.putExtra(EXTRA_ERRCODE, errCode);
        if (errStr != null) {
            intent.putExtra(EXTRA_ERRSTR, errStr);
        }
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        context.startActivity(intent);
    }
}
