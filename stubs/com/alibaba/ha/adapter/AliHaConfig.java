// Stand-in for the Aliyun HA start configuration (remote service cannot be reached here): plain fields.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appVersion;
    public String appSecret;
    public String channel;
    public String userNick;
    public String rsaPublicKey;
    public Application application;
    public Context context;
}
