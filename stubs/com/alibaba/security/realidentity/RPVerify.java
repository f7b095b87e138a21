// Stand-in for the Alibaba real-person verification SDK (cannot run here): keeps the application context.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    private static Context appContext;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }
}
