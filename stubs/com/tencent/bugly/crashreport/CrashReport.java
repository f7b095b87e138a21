// Stand-in for Tencent Bugly crash reporting: the served SDK reports to its cloud on start and installs a crash
// handler that ends the process, which cannot run here; this keeps what the app sets and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CrashReport {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    private CrashReport() { }

    public static class UserStrategy {
        public UserStrategy(Context context) { }

        public UserStrategy setAppReportDelay(long delayMillis) {
            SETTINGS.put("reportDelay", delayMillis);
            return this;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        SETTINGS.put("appId", appId);
    }

    public static void setDeviceId(Context context, String id) { SETTINGS.put("deviceId", id); }

    public static void setDeviceModel(Context context, String model) { SETTINGS.put("deviceModel", model); }

    public static void setAppChannel(Context context, String channel) { SETTINGS.put("channel", channel); }

    public static void setAppVersion(Context context, String version) { SETTINGS.put("version", version); }

    public static void setAppPackage(Context context, String pkg) { SETTINGS.put("package", pkg); }

    public static void setIsDevelopmentDevice(Context context, boolean development) { SETTINGS.put("development", development); }
}
