// Stand-in for the NetEase anti-fraud SDK configuration (SDK cannot run here): holds the settings.
package com.netease.mobsec;

public class WatchManConf {
    String channel;
    boolean collectSensor;
    boolean collectApk;
    boolean onCoroutines;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCollectSensor(boolean collectSensor) {
        this.collectSensor = collectSensor;
    }

    public void setCollectApk(boolean collectApk) {
        this.collectApk = collectApk;
    }

    public void setOnCoroutines(boolean onCoroutines) {
        this.onCoroutines = onCoroutines;
    }
}
