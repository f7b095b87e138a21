// Stand-in for the Tencent Cloud IM SDK connection/session listener (V2TIMSDKListener).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() { }

    public void onConnectSuccess() { }

    public void onConnectFailed(int code, String error) { }

    public void onKickedOffline() { }

    public void onUserSigExpired() { }
}
