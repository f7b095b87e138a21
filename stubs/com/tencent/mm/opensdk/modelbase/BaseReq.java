// Stand-in for the WeChat OpenSDK request base class (sign-in service not rebuilt; plain stand-in so app code runs).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
