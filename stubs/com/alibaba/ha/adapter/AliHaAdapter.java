// Stand-in for the Aliyun HA adapter (remote service cannot be reached here): records plugins, config and user nick.
package com.alibaba.ha.adapter;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final String TAG = "AliHaAdapter";
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private final Set<Plugin> plugins = EnumSet.noneOf(Plugin.class);
    private AliHaConfig config;
    private String userNick;
    private boolean debug;

    private AliHaAdapter() {
    }

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void updateUserNick(String nick) {
        userNick = nick;
        if (config != null) {
            config.userNick = nick;
        }
    }

    public synchronized void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public synchronized void openDebug(boolean open) {
        debug = open;
    }

    /**
     * Only records config and nick; unlike the real adapter, it starts no plugins and contacts no
     * service.
     */
    public synchronized void start(AliHaConfig config) {
        this.config = config;
        userNick = config.userNick;
        if (debug) {
            Log.d(TAG, "started appKey=" + config.appKey + " channel=" + config.channel + " plugins=" + plugins);
        }
    }
}
