// Stand-in for the NetEase anti-fraud SDK (native, cannot run here): issues local random tokens.
package com.netease.mobsec;

import android.content.Context;

import java.util.UUID;

public class WatchMan {
    public interface InitCallback {
        void onResult(int code, String msg);
    }

    private static String productNumber;
    private static WatchManConf conf;
    private static boolean seniorCollect;

    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        int code;
        String msg;
        synchronized (WatchMan.class) {
            if (productNumber == null || productNumber.isEmpty()) {
                code = -2;
                msg = "init failed: product number is empty";
            } else {
                WatchMan.productNumber = productNumber;
                WatchMan.conf = conf != null ? conf : new WatchManConf();
                code = 200;
                msg = "init success";
            }
        }
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }

    public static void getTokenAsync(int timeoutMs, GetTokenCallback callback) {
        String product;
        String channel;
        synchronized (WatchMan.class) {
            product = productNumber;
            channel = conf == null ? null : conf.channel;
        }
        if (product == null) {
            callback.onResult(-1, "not initialized", null);
            return;
        }
        String token = product + "_" + channel + "_" + UUID.randomUUID();
        callback.onResult(200, "get token success", token);
    }

    public static synchronized void setSeniorCollectStatus(boolean status) {
        seniorCollect = status;
    }
}
