// Stand-in for the Tencent Cloud IM SDK entry point (V2TIMManager): start and login against the in-process ImService.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_USER_SIG_EMPTY = 70001;
    static final int ERR_USER_SIG_INVALID = 70003;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialized;
    private int sdkAppId;
    private V2TIMSDKListener listener;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    protected V2TIMManager() { }

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return V2TIMMessageManager.instance(); }

    public static V2TIMConversationManager getConversationManager() { return V2TIMConversationManager.instance(); }

    /**
     * Context and config are ignored in this stub, and the listener hears onConnecting and
     * onConnectSuccess at once on the calling thread, while the real SDK connects to its server in
     * the background.
     */
    public boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        synchronized (this) {
            this.sdkAppId = sdkAppId;
            this.listener = listener;
            this.initialized = true;
        }
        if (listener != null) {
            // The in-process service is always reachable.
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public synchronized int getLoginStatus() { return loginStatus; }

    public synchronized String getLoginUser() { return loginUser; }

    /**
     * The callback runs before login returns, on the calling thread, while the real SDK answers
     * later, once its server has checked the userSig.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (!initialized) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not init";
            } else {
                int previous = loginStatus;
                loginStatus = V2TIM_STATUS_LOGINING;
                if (userSig == null || userSig.isEmpty()) {
                    code = ERR_USER_SIG_EMPTY;
                    desc = "userSig is empty";
                } else if (!ImService.checkUserSig(userID, userSig)) {
                    code = ERR_USER_SIG_INVALID;
                    desc = "userSig is invalid for user " + userID;
                }
                if (code == 0) {
                    loginStatus = V2TIM_STATUS_LOGINED;
                    loginUser = userID;
                } else {
                    loginStatus = previous;
                }
            }
        }
        if (callback == null) return;
        if (code == 0) callback.onSuccess();
        else callback.onError(code, desc);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    // ---- package-private hooks used by ImService ----

    /** Ends the session of userId if it is the one logged in; returns the listener to notify, or null. */
    synchronized V2TIMSDKListener endSessionOf(String userId) {
        if (loginStatus == V2TIM_STATUS_LOGINED && userId != null && userId.equals(loginUser)) {
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            return listener;
        }
        return null;
    }

    synchronized void resetState() {
        initialized = false;
        sdkAppId = 0;
        listener = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
    }

    synchronized int getSdkAppId() { return sdkAppId; }
}
