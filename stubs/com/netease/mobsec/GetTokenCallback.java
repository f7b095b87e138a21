// Stand-in for the NetEase anti-fraud SDK token callback (SDK cannot run here).
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
