// Stand-in for the Tencent X5 web engine SDK (cannot run here): keeps a copy of the settings.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static Map<String, Object> tbsSettings = new HashMap<>();

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        tbsSettings = settings == null ? new HashMap<>() : new HashMap<>(settings);
    }
}
